package common.ext

import android.view.View
import d.v.AppHelper

/** Shared UI shortcuts, under the names the screens import; the work is done by [AppHelper]. */
object CommonUtils {

    fun showToast(msg: String) = AppHelper.showToast(msg)

    /**
     * A member extension, reachable only where CommonUtils is in scope or the member is imported.
     */
    fun View.onClick(block: (View) -> Unit) = AppHelper.onViewClick(this, block)
}

fun View.click(block: (View) -> Unit) = AppHelper.onViewClick(this, block)

fun putMmkv(key: String, value: Any) = AppHelper.putMmkv(key, value)

fun showToast(msg: String) = AppHelper.showToast(msg)
