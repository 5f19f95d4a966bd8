package common.util

import android.view.View
import d.v.u

object DateUtil {

    /** Today as [year, month, day]. */
    fun getCurrentDate(): IntArray = u.Q()

    fun getCurrentTime(): IntArray = u.R()
}

fun View.onViewClick(block: (View) -> Unit) = u.n(this, block)
