package com.hk.norrerix.lxtj.web

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.wb.WebActivity

/** Shows the page's load progress on the screen's bar, hidden once loaded. */
class ProgressChromeClient(private val activity: WebActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Null when the current layout has no pb_web; the progress update is then dropped.
        val bar = activity.findViewById<ProgressBar>(R.id.pb_web) ?: return
        bar.progress = newProgress
        // At 100 the bar is hidden; a later load reporting less shows it again.
        bar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }
}
