/*
 * Forwards to AppHelper: dates as int arrays with 1-based months, and view click listeners.
 */
package common.util

import android.view.View
import d.v.AppHelper

object DateUtil {

    /** Today as [year, month, day]. */
    fun getCurrentDate(): IntArray = AppHelper.today()

    fun getCurrentTime(): IntArray = AppHelper.now()
}

fun View.onViewClick(block: (View) -> Unit) = AppHelper.onViewClick(this, block)
