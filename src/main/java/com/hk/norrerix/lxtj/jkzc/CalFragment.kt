/*
 * Fragment whose three image buttons each open a calculator activity: BMI, health, or the one
 * named CalSCActivity. Nothing is loaded in initData.
 */
package com.hk.norrerix.lxtj.jkzc

import android.widget.ImageView
import android.widget.RelativeLayout
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseFragment
import d.v.AppHelper
import org.jetbrains.anko.internals.AnkoInternals

class CalFragment : BaseFragment<CalVM>() {

    override fun getLayoutId(): Int = R.layout.fragment_cal

    override fun initView() {
        setupStatusBarPadding(requireView().findViewById<RelativeLayout>(R.id.rl_top))
        AppHelper.onClick(requireView().findViewById<ImageView>(R.id.iv_bmi)) {
            // The empty array means the intent carries no extras; the same holds for the other two
            // buttons.
            AnkoInternals.internalStartActivity(requireActivity(), BMICalculatorActivity::class.java, arrayOf())
        }

        AppHelper.onClick(requireView().findViewById<ImageView>(R.id.iv_health)) {
            AnkoInternals.internalStartActivity(requireActivity(), CalHealthActivity::class.java, arrayOf())
        }
        AppHelper.onClick(requireView().findViewById<ImageView>(R.id.iv_sc)) {
            AnkoInternals.internalStartActivity(requireActivity(), CalSCActivity::class.java, arrayOf())
        }
    }

    override fun initData() {
    }
}
