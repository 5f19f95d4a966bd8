package com.hk.norrerix.lxtj.dialog

import android.content.Context
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseDialog

/** Modal spinner shown while a view model's `loading` is true. */
class LoadingDialog(context: Context) : BaseDialog(context) {
    override val contentViewId: Int = R.layout.dialog_loading

    /**
     * No view set-up; the layout is used as inflated.
     */
    override fun init() {
    }

    override fun setWidthScale() = 0f
}
