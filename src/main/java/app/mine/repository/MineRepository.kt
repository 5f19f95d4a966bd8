/*
 * Each call wraps its ApiService request in BaseRepository's safeApiCall and returns an AppResult.
 * LaunchRequestBlock drives the agreement call, FeedbackRequest drives the feedback call, and
 * WebRepository names this same class.
 */
package app.mine.repository

import com.hk.norrerix.lxtj.base.AppResult
import com.hk.norrerix.lxtj.base.BaseRepository
import com.hk.norrerix.lxtj.mine.api.ApiService
import com.hk.norrerix.lxtj.mine.api.NEW_URL
import com.hk.norrerix.lxtj.mine.api.RetrofitManager
import com.hk.norrerix.lxtj.mine.bean.AgreementResponse
import com.hk.norrerix.lxtj.mine.bean.FeedbackBean

/** The app server's two calls: the agreement config and feedback. */
open class MineRepository : BaseRepository() {
    /**
     * This is a getter, so each request fetches the service from RetrofitManager again, for the
     * NEW_URL base.
     */
    private val service: ApiService get() = RetrofitManager.getService(NEW_URL, ApiService::class.java)

    suspend fun getAgreementConfig(): AppResult<List<AgreementResponse>> = safeApiCall { service.getAgreementConfig() }

    suspend fun submitFeedback(bean: FeedbackBean): AppResult<String> = safeApiCall { service.getFeedResult(bean) }
}
