package com.hk.norrerix.lxtj.web

import app.launch.LaunchSuccessCallback
import com.hk.norrerix.lxtj.mine.bean.AgreementResponse
import com.hk.norrerix.lxtj.wb.WebViewModel

/** WebActivity's success handler: caches the agreement URLs, then tells the page to load. */
class SuccessBlock(private val viewModel: WebViewModel) : (List<AgreementResponse>?) -> Unit {
    override fun invoke(list: List<AgreementResponse>?) {
        // Runs before resultEvent is set, so observers find the URLs already stored.
        LaunchSuccessCallback(list)
        viewModel.resultEvent.value = true
    }
}
