/*
 * Base for dialogs with the UpdateDialog style. onCreate sets the layout, a transparent background
 * and non-cancelable behavior, then calls init. On attach, the window width is set from
 * setWidthScale and an optional enter animation starts. dismiss plays the optional exit animation
 * first and closes the dialog through superDismiss.
 */
package com.hk.norrerix.lxtj.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.hk.norrerix.lxtj.R

abstract class BaseDialog(context: Context) : Dialog(context, R.style.UpdateDialog) {
    var mcontext: Context? = context
    val dialogContext: Context = context
    protected abstract val contentViewId: Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A contentViewId of zero or less sets no layout.
        if (contentViewId > 0) setContentView(contentViewId)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Runs after setContentView, so subclasses can look up views from the layout here.
        init()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val scale = setWidthScale()
        // A scale of zero or less means WRAP_CONTENT; otherwise, for example, a 1080 px wide
        // screen with the default 0.8 gives 864 px.
        val width = if (scale <= 0f) WindowManager.LayoutParams.WRAP_CONTENT
        else (context.resources.displayMetrics.widthPixels * scale).toInt()
        val params = window?.attributes
        params?.width = width
        window?.attributes = params
        val anim = setEnterAnim()
        if (anim != null) {
            anim.addListener(object : AnimatorListenerAdapter() {
                // If the enter animation is cancelled, the dialog closes at once without the exit
                // animation.
                override fun onAnimationCancel(animation: Animator) {
                    superDismiss()
                }
            })
            anim.start()
        }
    }

    protected abstract fun init()
    protected open fun setWidthScale() = 0.8f
    override fun dismiss() {
        val exitAnim = setExitAnim()
        if (exitAnim == null) {
            superDismiss()
        } else {
            // A cancelled animator reports both cancel and end, so superDismiss runs twice; its
            // isShowing guard makes the second call do nothing.
            exitAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    superDismiss()
                }

                override fun onAnimationEnd(animation: Animator) {
                    superDismiss()
                }
            })
            exitAnim.start()
        }
    }

    /**
     * Closes the dialog at once, skipping any exit animation.
     */
    fun superDismiss() {
        if (isShowing) super.dismiss()
    }

    protected open fun setEnterAnim(): AnimatorSet? = null
    protected open fun setExitAnim(): AnimatorSet? = null
}
