/*
 * Returning false below lets the WebView load each requested URL itself instead of handing it
 * elsewhere.
 */
package com.hk.norrerix.lxtj.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps every link inside the WebView. */
class WebViewClientImpl : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
}
