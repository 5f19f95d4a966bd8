package com.hk.norrerix.lxtj.web

import com.hk.norrerix.lxtj.base.AppResult
import com.hk.norrerix.lxtj.mine.bean.AgreementResponse
import com.hk.norrerix.lxtj.wb.WebViewModel
import kotlin.coroutines.Continuation

/**
 * WebActivity's request block: fetches the agreement config when no URL is cached. The second
 * argument is the completion slot of a compiled suspend lambda; callers pass null.
 */
class RequestBlock(
    private val viewModel: WebViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> AppResult<List<AgreementResponse>> {
    /**
     * Reads no cached URL itself and always asks the repository for the whole agreement list.
     */
    override suspend fun invoke(): AppResult<List<AgreementResponse>> = viewModel.repository.getAgreementConfig()
}
