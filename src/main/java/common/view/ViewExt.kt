/*
 * Sets a click listener whose action receives the clicked view itself.
 */
package common.view

import android.view.View
import d.v.AppHelper

fun View.onClick(block: (View) -> Unit) = AppHelper.onViewClick(this, block)
