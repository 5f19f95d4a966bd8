/*
 * Shows the about screen: initView sets the toolbar title, and initData fills the version label
 * with "V" followed by the app's version name, for example V1.2.0.
 */
package com.hk.norrerix.lxtj.mine.activity

import android.os.Bundle
import android.widget.TextView
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import d.v.AppHelper

class AboutUsActivity : BaseActivity<AboutUserViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_about_user

    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar(findViewById(R.id.rl_top),
            findViewById(R.id.iv_back), findViewById(R.id.tv_title), "关于我们")
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_version).text = "V" + AppHelper.versionName()
    }
}
