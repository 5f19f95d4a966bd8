/*
 * Retrofit declarations for two POST endpoints under one path prefix, each a suspend call that
 * returns an ApiResponse wrapper.
 */
package com.hk.norrerix.lxtj.mine.api

import com.hk.norrerix.lxtj.mine.bean.AgreementResponse
import com.hk.norrerix.lxtj.mine.bean.FeedbackBean
import com.hk.norrerix.lxtj.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig() : ApiResponse<List<AgreementResponse>>

    /**
     * The FeedbackBean is converted into the request body.
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body feedbackBean: FeedbackBean) : ApiResponse<String>
}
