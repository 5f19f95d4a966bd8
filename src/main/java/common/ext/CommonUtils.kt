package common.ext

import android.view.View
import d.v.u

/** Shared UI shortcuts, under the names the screens import; the work is done by [u]. */
object CommonUtils {

    fun showToast(msg: String) = u.c1(msg)

    fun View.onClick(block: (View) -> Unit) = u.n(this, block)
}

fun View.click(block: (View) -> Unit) = u.n(this, block)

fun putMmkv(key: String, value: Any) = u.W0(key, value)

fun showToast(msg: String) = u.c1(msg)
