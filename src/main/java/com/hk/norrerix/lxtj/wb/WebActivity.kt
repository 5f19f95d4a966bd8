package com.hk.norrerix.lxtj.wb

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import com.hk.norrerix.lxtj.web.SuccessBlock
import com.hk.norrerix.lxtj.web.FailureBlock
import com.hk.norrerix.lxtj.web.ProgressChromeClient
import com.hk.norrerix.lxtj.web.RequestBlock
import com.hk.norrerix.lxtj.web.WebViewClientImpl
import d.v.AppHelper

class WebActivity:BaseActivity<WebViewModel>() {
    var url: String? = null
    var pageTitle: String? = null

    companion object {
        private fun loadPage(activity: WebActivity, pageType: String) {
            val validUrl = AppHelper.getMmkvString(pageType)
            val webView = activity.findViewById<WebView?>(R.id.webView)
            webView?.loadUrl(if (validUrl.isNullOrEmpty()) "https://error/" else validUrl)
        }
    }

    /**
     * The argument is a lookup key, not an address. A non-empty result loads at once; otherwise
     * loading is left to the request and the resultEvent observer.
     */
    fun loadContent(url: String?) {
        val validUrl = AppHelper.getMmkvString(url)
        if (!validUrl.isNullOrEmpty()) {
            findViewById<WebView?>(R.id.webView)?.loadUrl(validUrl)
        } else {
            // 缓存为空时交由ViewModel加载
            viewModel.launchResult(
                false,
                SuccessBlock(viewModel),
                FailureBlock(viewModel),
                RequestBlock(viewModel, null)
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar: RelativeLayout = findViewById(R.id.rl_top)
        val backButton: ImageView? = findViewById(R.id.iv_back)

        // 设置工具栏和返回按钮
        setupToolbar(toolbar, backButton)

        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = WebViewClientImpl()
        findViewById<WebView>(R.id.webView).webChromeClient = ProgressChromeClient(this)

        // 禁用缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // clearCache(true) also removes disk files. CookieManager is shared by the app's WebViews,
        // so removing and flushing cookies affects all of them.
        findViewById<WebView>(R.id.webView).clearCache(true)
        findViewById<WebView>(R.id.webView).clearFormData()
        findViewById<WebView>(R.id.webView).clearHistory()
        android.webkit.CookieManager.getInstance().removeAllCookies(null)
        android.webkit.CookieManager.getInstance().flush()

        // 更多的配置
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.displayZoomControls = true
        webSettings.defaultFontSize = 12

        // getString returns "" when the key is missing, which falls to the error page. url is null
        // only when the intent has no extras.
        url = intent.extras?.getString("url", "")
        pageTitle = intent.extras?.getString("title", "")

        // 结果事件触发时按页面类型加载协议页面
        observe(viewModel.resultEvent) {
            when(url) {
                "privacy_agreement" -> {
                    loadPage(this, "privacy_agreement")
                }
                "user_agreement" -> {
                    loadPage(this, "user_agreement")
                }
            }
        }

        if (url != null){
            when(url){
                "user_agreement" -> {
                    loadContent("user_agreement")
                }
                "privacy_agreement"-> {
                    loadContent("privacy_agreement")
                }
                "https://beian.miit.gov.cn/#/Integrated/recordQuery" -> {
                    findViewById<WebView>(R.id.webView)?.loadUrl(url!!)
                }
                else-> {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                }
            }
        }else{
            findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
        }
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy, and any exception it raises is swallowed.
        try {
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (e: Exception) {
            // 忽略WebView清理过程中的异常
        }
        super.onDestroy()
    }

    override fun initData() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the activity instead of stepping back through WebView history, and the
        // event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers acts on all WebViews in the process, while onResume resumes only this one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
    }
}
