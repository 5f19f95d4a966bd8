package com.hk.norrerix.lxtj.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** Status-bar helpers for screens drawn under the (immersive) status bar. */
object StatusBarUtils {

    /** Moves the header's content below the status bar (a fixed height grows by the same amount). */
    @JvmStatic
    fun setTopPadding(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    /**
     * Same as setTopPadding, under the second name some screens call.
     */
    @JvmStatic
    fun padTop(activity: Activity, view: View) = setTopPadding(activity, view)

    @JvmStatic
    fun setStatusBarDarkFont(activity: Activity, dark: Boolean) {
        // init() applies the setting; dark icons and text suit a light status bar.
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
