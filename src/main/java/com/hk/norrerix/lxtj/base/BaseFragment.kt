/*
 * Base fragment that inflates the subclass's layout, creates its view model once the view exists,
 * and mirrors the view model's loading, toast and error LiveData onto a loading dialog and toasts.
 * initView and initData are deferred until the fragment is first both resumed and not hidden, and
 * the flag guarding them is reset when the view is destroyed, so a recreated view initialises
 * again. Helpers cover observing LiveData while skipping nulls, opening a web page on click and
 * status-bar padding.
 */
package com.hk.norrerix.lxtj.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.privacy.LoadingDialog
import com.hk.norrerix.lxtj.wb.WebActivity
import common.ext.CommonUtils
import common.ext.CommonUtils.onClick
import app.utils.StatusBarUtils

abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    /**
     * Assigned in onViewCreated, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM
    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initData()
    abstract fun initView()

    private var loadingDialog: LoadingDialog? = null

    /**
     * True once onFragmentFirstVisible has run for the current view; cleared in onDestroyView.
     */
    private var isLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before observeViewModel, whose observers read viewModel.
        viewModel = ViewModelFactory.create(this, this)
        observeViewModel()
    }

   override fun onDestroyView() {
        hideLoading()
        loadingDialog = null
        isLoaded = false
        super.onDestroyView()
    }

    open fun showLoading() {
        // The null check comes first because requireActivity throws when the fragment is detached.
        if (activity == null || requireActivity().isFinishing) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireActivity())
        }
        // Prevents a second show call while the dialog is already visible.
        if (loadingDialog?.isShowing != true) {
            loadingDialog?.show()
        }
    }

    open fun hideLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    open fun observeViewModel(){
        // Observers are bound to the view lifecycle, so they are removed with the view, and each
        // new view registers its own.
        viewModel.loading.observe(viewLifecycleOwner) {
                isLoading -> if (isLoading == true) showLoading() else hideLoading()
        }
        viewModel.toast.observe(viewLifecycleOwner) {
                msg -> if (!msg.isNullOrEmpty()) CommonUtils.showToast(msg)
        }
        viewModel.error.observe(viewLifecycleOwner) {
               err -> err?.let { CommonUtils.showToast(it.errMessage) }
        }
    }

    /**
     * A null emission is dropped; for example, posting null to a LiveData<String?> never invokes
     * block.
     */
    fun <T> LiveData<T?>.observe(block: (T) -> Unit) {
        observe(viewLifecycleOwner, Observer { value ->
            if (value != null) {
                block(value)
            }
        })
    }

    /**
     * Both observe helpers compile to the same JVM signature (LiveData, Function1), so this one
     * needs a different JVM name.
     */
    @JvmName("observeData")
    fun <T> observe(liveData: LiveData<T>, block: (T) -> Unit) =
        liveData.observe(viewLifecycleOwner) { if (it != null) block(it) }


    override fun onResume() {
        super.onResume()
        tryInitIfVisible()
    }

    /**
     * Show and hide transactions do not trigger onResume, so this path starts initialisation for a
     * fragment that was added hidden and is shown later.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            tryInitIfVisible()
        }
    }

    // Lazy init: runs initView/initData once, the first time the fragment is visible
    private fun tryInitIfVisible() {
        if (isLoaded) return
        // Example: a fragment added hidden is resumed, returns here on isHidden, then initialises
        // when onHiddenChanged(false) arrives.
        if (isHidden || !isResumed || view == null) return

        onFragmentFirstVisible()
        // Set only after initialisation, so if initView or initData throws, the flag stays false
        // and initialisation is attempted again.
        isLoaded = true
    }

    open fun onFragmentFirstVisible() {
        initView()
        initData()
    }

    fun bindBeiAnClick(view: View) {
        view.onClick {
            // The context is resolved at click time rather than when the listener is bound.
            val ctx = requireContext()
            val intent = Intent(ctx, WebActivity::class.java)
            intent.putExtra("url", "https://beian.miit.gov.cn/#/Integrated/recordQuery")
            intent.putExtra("title", "备案")
            intent.putExtra("type", 0)
            ctx.startActivity(intent)
        }
    }

    fun setupStatusBarPadding(topView: View, darkFont: Boolean? = null) {
        val act = activity ?: return
        StatusBarUtils.setTopPadding(act, topView)
        // The status-bar font is left unchanged when darkFont is null.
        darkFont?.let { StatusBarUtils.setStatusBarDarkFont(act, it) }
    }

}
