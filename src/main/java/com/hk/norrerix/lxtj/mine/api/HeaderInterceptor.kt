/*
 * OkHttp interceptor that adds two fixed source headers and a channel header to each outgoing
 * request, then passes it on down the chain.
 */
package com.hk.norrerix.lxtj.mine.api

import com.hk.norrerix.lxtj.app.MyApplication
import d.v.AppHelper
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // header() replaces any earlier value with the same name.
        request = request.newBuilder()
            .header("reqAppSource", "YOUR_APP_SOURCE")
            .header("appSource", "YOUR_APP_SOURCE")
            .header("channel", AppHelper.channel(MyApplication.context))
            .build()
        return chain.proceed(request)
    }
}
