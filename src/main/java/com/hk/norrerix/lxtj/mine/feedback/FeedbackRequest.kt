package com.hk.norrerix.lxtj.mine.feedback

import com.hk.norrerix.lxtj.base.AppResult
import com.hk.norrerix.lxtj.mine.bean.FeedbackBean
import com.hk.norrerix.lxtj.mine.viewmodel.FeedbackViewModel

/** The request block of a feedback submit: posts [bean] to the app server. */
class FeedbackRequest(private val viewModel: FeedbackViewModel, private val bean: FeedbackBean) :
    suspend () -> AppResult<String> {
    /**
     * Every invoke posts the same bean, so running the block twice submits it twice.
     */
    override suspend fun invoke(): AppResult<String> = viewModel.repository.submitFeedback(bean)
}
