/*
 * Builds Retrofit service proxies over one shared OkHttpClient. Each getService call creates a new
 * Retrofit for the host that getHost picks, so an unknown hostType throws there.
 */
package com.hk.norrerix.lxtj.mine.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitManager {
    /**
     * The header interceptor is added before logging, so logged requests already carry the
     * headers. All four timeouts are ten seconds.
     */
    @JvmField
    val mOkClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
        .callTimeout(10, TimeUnit.SECONDS)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(logging)
        .build()

    /**
     * This is a getter with no stored value, so each read builds a new interceptor that logs full
     * bodies.
     */
    val logging: HttpLoggingInterceptor
        get() {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            return loggingInterceptor
        }

    fun <T> getService(hostType : Int, serviceClass: Class<T>): T {
        return initRetrofit(hostType).create(serviceClass)
    }

    fun initRetrofit(hostType: Int): Retrofit {
        return Retrofit.Builder()
            .baseUrl(getHost(hostType = hostType))
            .client(mOkClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
