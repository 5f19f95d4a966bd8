package common.view

import android.view.View
import d.v.u

fun View.onClick(block: (View) -> Unit) = u.n(this, block)
