/*
 * Collects a phone number, a feedback type and feedback text, checks them, and submits them
 * through the view model. The radio group keeps feedbackType in step with the checked button and
 * recolours the buttons. The submit handler reads that field when it builds the FeedbackBean. When
 * submitResult reports true, the screen closes. A customer-service dialog is built on the first
 * tap, reused after that, and dismissed in onDestroy.
 */
package com.hk.norrerix.lxtj.mine.activity

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.mine.feedback.FeedbackRequest
import app.mine.feedback.FeedbackSubmitCallback
import com.hk.norrerix.lxtj.base.BaseActivity
import com.hk.norrerix.lxtj.mine.bean.FeedbackBean
import com.hk.norrerix.lxtj.mine.widget.InputLengthWatcher
import com.hk.norrerix.lxtj.mine.viewmodel.FeedbackViewModel
import com.hk.norrerix.lxtj.util.DeviceIds
import com.hk.norrerix.lxtj.util.Prefs
import d.v.AppHelper
import java.util.regex.Pattern

/**
 * 意见反馈
 */
class FeedbackActivity : BaseActivity<FeedbackViewModel>() {

    // 反馈类型，默认为 1

    private var feedbackType: Int = 1
    /**
     * Stays null until the customer-service button is first tapped; the same instance is then
     * reused.
     */
    private var customerServiceDialog: Dialog? = null

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar(findViewById<ConstraintLayout>(R.id.rl_top),
            findViewById(R.id.iv_back))
        // 输入框文本监听
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(
            InputLengthWatcher()
        )
        // 反馈类型
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId ->
            feedbackType = when (checkedId) {
                // Maps the checked button to the type code stored in the bean. Unknown ids fall
                // back to 1, which is also the starting value.
                R.id.rb_jy -> 1
                R.id.rb_ts -> 2
                R.id.rb_gz -> 3
                R.id.rb_qt -> 99
                else -> {
                    1
                }
            }
            val accent = ContextCompat.getColor(this@FeedbackActivity, R.color.color_383838)
            val normal = getColor(R.color.color_888888)
            // Only the checked button gets the darker colour, and every other button is reset, so
            // the previous choice loses its highlight.
            listOf<RadioButton>(findViewById(R.id.rb_jy), findViewById(R.id.rb_ts),
                findViewById(R.id.rb_gz), findViewById(R.id.rb_qt)).forEach {
                it.setTextColor(if (it.id == checkedId) accent else normal)
            }
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // 手机号正则
            val regex = "^1[3-9]\\d{9}$"
            val viewModel = this@FeedbackActivity.viewModel
            val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            val idea = findViewById<EditText>(R.id.et_idea).text.toString().trim()
            val appVersion = AppHelper.versionName()
            // 设备唯一标识，优先读取缓存
            val deviceId = run {
                // Double-checked lock: the first null test skips locking once udid is set. The
                // second test, inside the lock, avoids loading it again if another thread filled
                // it in the meantime.
                if (DeviceIds.udid == null) {
                    synchronized(DeviceIds::class.java) {
                        if (DeviceIds.udid == null) {
                            // An id cached in preferences is copied into DeviceIds.udid and then
                            // used.
                            val cachedId = Prefs.getInstance("Utils").sp.getString("KEY_UDID", null)
                            if (cachedId != null) {
                                DeviceIds.udid = cachedId
                                return@run DeviceIds.udid
                            }
                            // With nothing cached, the id comes from createUniqueDeviceId.
                            return@run DeviceIds.createUniqueDeviceId("")
                        }
                    }
                }
                DeviceIds.udid
            }
            // Accepts exactly 11 digits that start with 1 and have 3 to 9 as the second digit, so
            // 13812345678 passes and 12812345678 fails. Any exception from the regex counts as a
            // failure.
            if (phone.length != 11 || !try{Pattern.compile(regex).matcher(phone).matches()}catch (e: Exception){false}){
                viewModel.showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            // Checked after the phone, so when both fields are wrong only the phone message shows.
            // Text made only of spaces is empty after trim and is rejected.
            if (idea.isEmpty()){
                viewModel.showToast("反馈内容不能为空")
                return@setOnClickListener
            }
            // The bean is built only after both checks pass. Its feedbackType is whatever the
            // radio group last set, or 1 if nothing was chosen.
            viewModel.launchResult(success = FeedbackSubmitCallback(viewModel),
                block = FeedbackRequest(viewModel, FeedbackBean().apply {
                this.appVersion = appVersion
                this.deviceId = deviceId
                this.content = idea
                this.phone = phone
                this.feedbackType = this@FeedbackActivity.feedbackType
            }))
        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            if (customerServiceDialog == null){
                customerServiceDialog = Dialog(this@FeedbackActivity, R.style.BaseDialog)
                customerServiceDialog?.setContentView(R.layout.dialog_customer_service)
                // Touching outside the dialog or tapping the close icon dismisses it, and the
                // instance is kept for the next show.
                customerServiceDialog?.setCanceledOnTouchOutside(true)
                customerServiceDialog?.findViewById<View>(R.id.iv_fock)?.setOnClickListener { v->
                    customerServiceDialog?.dismiss()
                }
                // Copies a fixed text to the clipboard, confirms with a toast and closes the
                // dialog.
                customerServiceDialog?.findViewById<View>(R.id.tv_copy)?.setOnClickListener { v->
                    val clipboard= getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip= ClipData.newPlainText("QQ", "123456789")
                    clipboard.setPrimaryClip(clip)
                    AppHelper.showToast("复制成功")
                    customerServiceDialog?.dismiss()
                }
            }
            customerServiceDialog?.show()
        }
    }

    override fun initData() {
        observe(viewModel.submitResult){
            // Only a true result closes the screen; false leaves the form filled so it can be sent
            // again.
            if (it) finish()
        }
    }

    override fun onDestroy() {
        // A dialog still showing would leak its window with this screen.
        customerServiceDialog?.dismiss()
        super.onDestroy()
    }
}
