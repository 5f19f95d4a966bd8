package app.launch

import com.hk.norrerix.lxtj.activity.LaunchViewModel
import com.hk.norrerix.lxtj.base.AppResult
import com.hk.norrerix.lxtj.mine.bean.AgreementResponse
import kotlin.coroutines.Continuation

/**
 * The launch screen's request block: fetches the agreement config. The second argument is the
 * completion slot of a compiled suspend lambda; callers pass null.
 */
class LaunchRequestBlock(
    private val viewModel: LaunchViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> AppResult<List<AgreementResponse>> {
    /**
     * Each invoke sends a fresh request through the view model's repository and returns its
     * AppResult unchanged.
     */
    override suspend fun invoke(): AppResult<List<AgreementResponse>> = viewModel.repository.getAgreementConfig()
}
