/*
 * Shows a blood pressure and a blood sugar child fragment in one container and switches between
 * them with a two-segment tab bar. The pressure fragment is added when the view is built. The
 * sugar fragment is created only the first time its tab is chosen. Both are looked up by tag, so
 * fragments already attached are reused, and selectedTab drives the show/hide transaction and the
 * segment styling.
 */
package com.hk.norrerix.lxtj.monitoring

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.monitoring.BloodPressureFragmentFactory
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseFragment
import com.hk.norrerix.lxtj.monitoring.fragment.BloodPressureFragment
import com.hk.norrerix.lxtj.monitoring.fragment.BloodSugarFragment

class MonitoringFragment : BaseFragment<MonitoringViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_monitoring
    }

    override fun initView() {

        requireView().findViewById<TextView>(R.id.tv_segment_pressure).setOnClickListener { onPressureTabClick(it) }

        requireView().findViewById<TextView>(R.id.tv_segment_sugar).setOnClickListener { onSugarTabClick(it) }

        // Adds the pressure fragment up front unless one with this tag is already attached, so tab
        // 0 has content before any click.
        findOrAddFragment(
            tag = "health_blood_pressure", factory = BloodPressureFragmentFactory.INSTANCE
        )
        // A sugar fragment exists here only if it was already attached, and showTab then reapplies
        // the show/hide state for selectedTab.
        if (childFragmentManager.findFragmentByTag("health_blood_sugar") != null) {
            showTab(selectedTab)
        }
        updateSegmentStyles(selectedTab)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {
    }

    private fun onPressureTabClick(view: View) {
        if (selectedTab == 0) return
        showTab(0)
    }

    private fun onSugarTabClick(view: View) {
        if (selectedTab == 1) return
        showTab(1)
    }

    /**
     * Returns the fragment already attached under tag, or builds one with factory and commits an
     * add into fl_health_content; that commit is asynchronous, so a new fragment has no view yet
     * on return.
     */
    private fun findOrAddFragment(tag: String, factory: () -> Fragment): Fragment {
        return childFragmentManager.findFragmentByTag(tag) ?: factory().also { fragment ->
            childFragmentManager.beginTransaction().add(R.id.fl_health_content, fragment, tag).commit()
        }
    }

    private fun showTab(index: Int) {
        val pressureFragment = findOrAddFragment(
            tag = "health_blood_pressure",
            factory = ::BloodPressureFragment
        )
        // This stays null when tab 0 is shown before tab 1 was ever opened, so the sugar fragment
        // is hidden only if present.
        var sugarFragment = childFragmentManager.findFragmentByTag("health_blood_sugar")
        val transaction = childFragmentManager.beginTransaction()
        when (index) {
            0 -> {
                transaction.show(pressureFragment)
                sugarFragment?.let { transaction.hide(it) }
            }

            1 -> {
                sugarFragment = findOrAddFragment(
                    tag = "health_blood_sugar",
                    factory = ::BloodSugarFragment
                )
                transaction.show(sugarFragment).hide(pressureFragment)
            }
        }
        transaction.commit()

        selectedTab = index
        updateSegmentStyles(index)

        // 切换后刷新当前 Fragment
        when (index) {
            0 -> {
                val f = pressureFragment as? BloodPressureFragment
                // The view check skips the refresh for a fragment whose add has not run yet and so
                // has no view.
                if (f?.view != null) f.refreshRecordList()
            }
            1 -> {
                val f = sugarFragment as? BloodSugarFragment
                if (f?.view != null) f.updateBottomList()
            }
        }
    }

    private fun styleSegment(view: TextView, selected: Boolean, selectedRes: Int, unselectedRes: Int) {
        view.setBackgroundResource(if (selected) selectedRes else unselectedRes)
        val textColorInt =
            ContextCompat.getColor(requireContext(), if (selected) R.color.color_333333 else R.color.white)
        view.setTextColor(textColorInt)
    }

    /**
     * Index 0 styles the left segment as selected and the right as unselected; any other index
     * does the reverse.
     */
    private fun updateSegmentStyles(index: Int) {
        val isPressureSelected = index == 0
        styleSegment(
            view = requireView().findViewById(R.id.tv_segment_pressure),
            selected = isPressureSelected,
            selectedRes = R.mipmap.icon_left_sected,
            unselectedRes = R.mipmap.icon_left_not_selected
        )
        styleSegment(
            view = requireView().findViewById(R.id.tv_segment_sugar),
            selected = !isPressureSelected,
            selectedRes = R.mipmap.icon_right_selected,
            unselectedRes = R.mipmap.icon_right_not_selected
        )
    }

    private var selectedTab: Int = 0

}
