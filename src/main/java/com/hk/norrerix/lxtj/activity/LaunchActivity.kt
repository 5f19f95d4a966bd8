/*
 * Launch screen that gates entry on a stored agreement flag. It first fires the view model's
 * launch request, then reads agreement_status from the app_config preferences. If the flag is set,
 * it goes straight to the hand-off; otherwise it shows a PrivacyDialog whose listener is a
 * LaunchCallback. Accepting writes the flag and runs the application's post-agreement setup before
 * the same hand-off. The hand-off plays a Lottie animation, waits three seconds and opens
 * MainActivity.
 */
package com.hk.norrerix.lxtj.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.launch.LaunchCallback
import app.launch.LaunchRequestBlock
import app.launch.ErrorConsumer
import app.launch.LaunchSuccessCallback
import app.privacy.PrivacyDialog
import app.util.SharedPrefsUtils
import com.airbnb.lottie.LottieAnimationView
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.app.MyApplication
import com.hk.norrerix.lxtj.base.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchActivity : BaseActivity<LaunchViewModel>() {

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.launchResult(false, LaunchSuccessCallback, ErrorConsumer.INSTANCE, LaunchRequestBlock(viewModel, null))
        val sharedPrefsUtils = SharedPrefsUtils.getInstance("app_config")
        val agreementAccepted = sharedPrefsUtils.preferences.getBoolean("agreement_status", false)
        if (agreementAccepted) {
            proceedToMain()
        } else {
            val callback = LaunchCallback(this)
            PrivacyDialog(this).apply {
                listener = callback
                setOwnerActivity(this@LaunchActivity)
            }.show()
        }
    }

    /**
     * Consumes the back key entirely, so the splash cannot be left by pressing back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launch
    }

    /**
     * The flag is saved with apply, which updates memory at once and writes to disk in the
     * background. Setup and navigation then run on the passed activity, not on this.
     */
    fun onAgreementAccepted(activity: LaunchActivity) {
        // 保存协议状态
        val sharedPrefsUtils = SharedPrefsUtils.getInstance("app_config")
        sharedPrefsUtils.preferences.edit().putBoolean("agreement_status", true).apply()
        (MyApplication.get() as MyApplication).initAfterAgreement()
        // 继续初始化逻辑
        activity.proceedToMain()
    }


    private fun proceedToMain() {
        val animationView = findViewById<LottieAnimationView>(R.id.iv_ani)
        animationView.visibility = View.VISIBLE
        animationView.playAnimation()
        // lifecycleScope cancels this coroutine when the activity is destroyed, so the 3000 ms
        // wait does not outlive the screen; navigateToMain still checks liveness.
        lifecycleScope.launch {
            delay(3000)
            // 继续初始化逻辑
            navigateToMain(this@LaunchActivity)
        }
    }

    private fun navigateToMain(activity: LaunchActivity) {
        if (activity.isActivityAlive())
            Intent(activity, MainActivity::class.java).run {
                // Finishing right after the start keeps back from MainActivity from returning to
                // the splash.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(this)
                activity.finish()
            }
    }
}
