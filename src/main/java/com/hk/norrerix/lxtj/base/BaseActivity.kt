package com.hk.norrerix.lxtj.base

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.gyf.immersionbar.ImmersionBar
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.dialog.LoadingDialog
import com.hk.norrerix.lxtj.util.ActivityTracker
import com.hk.norrerix.lxtj.util.StatusBarUtils
import d.v.AppHelper

/**
 * Activity 基类层。Kotlin 版 Activity 的共享基线：
 *
 * - [viewModel]：通过 [ViewModelFactory] 按宿主 Activity 创建的对应类型 VM；
 * - [showLoading] / [hideLoading]：使用 [LoadingDialog]，Activity 正在结束时不再弹出；
 * - [observeViewModel]：订阅 `loading` / `toast` / `error` 三条 [LiveData]，
 *   统一交给基类处理，子类只需重写以追加业务观察。
 * - [setupToolbar]：一行完成 沉浸式状态栏填充 + 状态栏前景色 + 返回按钮监听。
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    /** 在 [onCreate] 中通过 [ViewModelFactory] 同步完成注入，此处仅做 Kotlin 非空承诺。 */
    lateinit var viewModel: VM
        private set

    abstract fun getLayoutId(): Int

    open fun initImmersionBar() {
        // 默认深色状态栏字体，子类可根据自己的 Toolbar 颜色覆写。
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }


    /** 初始化运行环境基础配置（主题、竖屏、沉浸式状态栏、预构建 VM）。 */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate, or windows and views would be built with
        // the manifest theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // 设置基础配置（layoutId 在 super.onCreate 后、setContentView 前生效）
        setContentView(getLayoutId())
        // 固定竖屏。
        try {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } catch (_: Exception) {
        }
        // 加入 Activity 追踪列表。
        ActivityTracker.track(this)
        // viewModel is assigned before observeViewModel and initActivity, which both read it;
        // subclasses must not touch it before this point.
        viewModel = ViewModelFactory.create(this, this)
        // 初始化沉浸式
        initImmersionBar()
        // 自动订阅 VM 状态流
        observeViewModel()
        // 初始化子组件
        initActivity(savedInstanceState)
    }

    override fun onDestroy() {
        // 销毁前主动收起加载弹窗。
        hideLoading()
        // The reference is dropped after dismissing so the dialog cannot hold the destroyed
        // Activity.
        loadingDialog = null
        super.onDestroy()
        // 移出追踪列表。
        ActivityTracker.untrack(this)
    }

    open protected fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    abstract protected fun initData()

    /**
     * 通用 Toolbar 装配：
     *  - [backView] 非空时注册返回按钮监听，点击触发 [onToolbarBack]（默认 [finish]）；
     *  - [title] 非空且 [titleView] 非空时，写入标题文本（null 或空字符串跳过）；
     *  - [darkFont] 控制状态栏内容前景色（亮背景用深色，深背景用浅色）。
     *  - [useMargin] 为 true 时在 [topView] 的 topMargin 上叠加状态栏高度，否则交给 [StatusBarUtils] 处理。
     *
     * 典型用法：
     *   - 浅色页头：`setupToolbar(top, back, titleView, "登录", darkFont = true, useMargin = true)`
     *   - 深色页头：`setupToolbar(top, back, titleView, "我的", darkFont = false, useMargin = true)`
     */
    fun setupToolbar(
        topView: View,
        backView: View? = null,
        titleView: TextView? = null,
        title: String? = null,
        darkFont: Boolean = true,
        useMargin: Boolean = false
    ) {
        if (useMargin) {
            // 用 ViewGroup.MarginLayoutParams 接住公共 topMargin。
            val layoutParams = topView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val originalMargin = layoutParams.topMargin
                // Uses the system status_bar_height dimen; if it is missing, falls back to 24dp
                // converted to pixels.
                val statusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android").let { resId ->
                    if (resId > 0) resources.getDimensionPixelSize(resId)
                    else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, Resources.getSystem().displayMetrics).toInt()
                }
                // The height is added on every call, so calling this twice with useMargin pushes
                // the view down twice.
                layoutParams.topMargin = originalMargin + statusBarHeight
            }
            // Reassigning layoutParams triggers a relayout; if the params are not
            // MarginLayoutParams, they are set back unchanged.
            topView.layoutParams = layoutParams
        } else
            StatusBarUtils.padTop(this, topView)

        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (darkFont) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Only the light-status-bar bit is changed; every other visibility flag is kept.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        backView?.setOnClickListener { onToolbarBack() }
        if (!title.isNullOrEmpty()) titleView?.text = title
    }

    /**
     * Toolbar 返回按钮回调。默认 [finish]；需要二次确认/切 Tab/弹窗拦截的 Activity 可重写。
     */
    protected open fun onToolbarBack() {
        finish()
    }

    fun hideKeyboard() {
        val imm: InputMethodManager? = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        // Falls back to the decor view when nothing has focus; if either is null, nothing is
        // hidden.
        val view = currentFocus?: window.peekDecorView()
        if (imm == null || view==null) return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Activity 是否仍适合承载对话框等界面操作。
     */
    fun isActivityAlive(): Boolean = !isFinishing && !isDestroyed

    /**
     * 懒加载的加载弹窗，只保留一个 [LoadingDialog] 实例。
     */
    private var loadingDialog: LoadingDialog? = null

    /** 订阅 [BaseViewModel] 基线 LiveData，并允许子类重写追加业务观察。 */
    protected open fun observeViewModel() {
        // — 加载中状态：订阅 VM.loading，统一弹出/隐藏加载对话框。
        viewModel.loading.observe(this) { busy ->
            if (busy == true) showLoading() else hideLoading()
        }
        // — 轻提示：VM.toast 非空时统一提示，子类无需再手写。
        viewModel.toast.observe(this) { msg ->
            if (!msg.isNullOrEmpty()) AppHelper.showToast(msg)
        }
        // — 错误：提示 AppException 中的消息。
        viewModel.error.observe(this) { err ->
            if (err != null) AppHelper.showToast(err.errMessage)
        }
    }

    open protected fun showLoading() {
        // No dialog is shown during finish, which would risk a window leak; a dialog created once
        // is reused on later calls.
        if (isFinishing) return
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        if (loadingDialog?.isShowing != true) loadingDialog?.show()
    }

    open protected fun hideLoading() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * 以当前 Activity 为生命周期订阅 LiveData，只把非 null 的值交给 [block]。
     */
    fun <T> LiveData<T>.observe(block: (T) -> Unit) {
        // The outer-scope label binds the Activity as the lifecycle owner, not the LiveData
        // receiver; null emissions are dropped.
        observe(this@BaseActivity) { if (it != null) block(it) }
    }

    @JvmName("observeData")
    fun <T> observe(liveData: LiveData<T>, block: (T) -> Unit) = liveData.observe(block)

    abstract protected fun initView(savedInstanceState: Bundle?)

}
