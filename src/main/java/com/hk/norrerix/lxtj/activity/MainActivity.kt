/*
 * Hosts five bottom tabs, each described by a NavigationBean that carries its views, a fragment
 * tag, a fragment factory and two icons. Clicking an unselected tab calls selectTab. It reuses the
 * fragment found by tag or creates and adds one, hides the other fragments in one transaction,
 * then restyles every tab. Leaving needs two back presses within two seconds.
 */
package com.hk.norrerix.lxtj.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import app.nav.NavigationBean
import app.launch.BookKeepingFragmentFactory
import app.launch.CalFragmentFactory
import app.launch.KnowledgeFragmentFactory
import app.launch.MineFragmentFactory
import app.launch.MonitoringFragmentFactory
import common.ext.showToast

class MainActivity : BaseActivity<MainViewModel>() {
    /**
     * Assigned in initView before the first selectTab; calling selectTab earlier would throw.
     */
    private lateinit var navigationItems: List<NavigationBean>
    /**
     * Time of the last back press that showed the reminder; 0 means none yet, so the first press
     * always shows it.
     */
    private var lastBackPressTime: Long = 0
    private val fragmentManagerLazy = lazy { supportFragmentManager }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val items = listOf(
            NavigationBean(
                findViewById(R.id.ll_one),
                findViewById(R.id.tv_one),
                findViewById(R.id.iv_one),
                "main_tab_0",
                MonitoringFragmentFactory.INSTANCE, R.mipmap.tab_1_, R.mipmap.tab_1
            ),
            NavigationBean(
                findViewById(R.id.ll_two),
                findViewById(R.id.tv_two),
                findViewById(R.id.iv_two),
                "main_tab_1",
                KnowledgeFragmentFactory.INSTANCE, R.mipmap.tab_2_, R.mipmap.tab_2
            ),
            NavigationBean(
                findViewById(R.id.ll_three),
                findViewById(R.id.tv_three),
                findViewById(R.id.iv_three),
                "main_tab_2",
                BookKeepingFragmentFactory.INSTANCE, R.mipmap.tab_3_, R.mipmap.tab_3
            ),
            NavigationBean(
                findViewById(R.id.ll_four),
                findViewById(R.id.tv_four),
                findViewById(R.id.iv_four),
                "main_tab_3", CalFragmentFactory.INSTANCE,
                R.mipmap.tab_4_, R.mipmap.tab_4
            ),
            NavigationBean(
                findViewById(R.id.ll_five),
                findViewById(R.id.tv_five),
                findViewById(R.id.iv_five),
                "main_tab_4",
                MineFragmentFactory.INSTANCE, R.mipmap.tab_5_, R.mipmap.tab_5
            ),
        )

        navigationItems = items
        items.forEachIndexed { index, item ->
            item.container.setOnClickListener {
                // Re-tapping the current tab is ignored, so no empty transaction or restyling
                // happens.
                if (!item.container.isSelected) {
                    selectTab(index)
                }
            }
        }

        // After recreation, the fragment restored under main_tab_0 is found by tag and reused
        // instead of duplicated.
        selectTab(0)
    }

    private fun selectTab(index: Int) {
        val items = navigationItems
        val targetItem = items[index]
        val fm = requireFragmentManager()
        // All adds, shows and hides go into this one transaction and take effect together. A
        // fragment added here cannot yet be found by tag, so the loop below skips it; being added
        // already makes it visible. Example: the first tap on tab 2, while only tab 0's fragment
        // exists, adds tab 2's fragment and hides tab 0's.
        val ft = fm.beginTransaction()

        // 使用现有Fragment或创建新实例
        val targetFragment = fm.findFragmentByTag(targetItem.tag) ?: targetItem.createFragment().also { fragment ->
            ft.add(R.id.frameLayout, fragment, targetItem.tag)
        }

        // 对所有Fragment执行显示/隐藏操作
        navigationItems.forEach { item ->
            fm.findFragmentByTag(item.tag)?.let { fragment ->
                if (item == targetItem) {
                    ft.show(fragment)
                } else {
                    ft.hide(fragment)
                }
            }
        }

        // commit schedules the transaction rather than running it immediately.
        ft.commit()

        // 更新导航栏状态
        navigationItems.forEach { item ->
            val isSelected = item == targetItem
            // This selected flag is what the click guard checks.
            item.container.isSelected = isSelected
            item.textView.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (isSelected) R.color.colorAccent else R.color.color_bec5c2
                )
            )
            item.imageView.setImageResource(
                if (isSelected) item.selectedIcon else item.normalIcon
            )
        }

        // Light status bar text is applied again on every switch.
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    private fun requireFragmentManager(): FragmentManager {
        return fragmentManagerLazy.value
    }

    override fun onBackPressed() {
        // 获取当前时间（毫秒）
        val currentTime = System.currentTimeMillis()

        // 判断两次按键时间间隔（2000毫秒 = 2秒）
        if (currentTime - lastBackPressTime > 2000L) {
            // 显示提示并更新上次点击时间
            showToast("请再按一次退出程序")
            // Example: presses at 10000 and 11500 ms differ by 1500, which is not over 2000, so
            // the second press finishes. A press at 12500 instead would toast again and restart
            // the window.
            lastBackPressTime = currentTime
        } else {
            // 两次快速点击后退出应用
            finish()
        }
    }
}
