/*
 * Shows a caller-chosen image below a toolbar whose back button is set up first; initData does
 * nothing.
 */
package com.hk.norrerix.lxtj.knowledge.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity

class HomeDetailsActivity : BaseActivity<KnowledgeDetailViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_knowledge_detail

    override fun initView(savedInstanceState: Bundle?) {
        // toolbar
        val toolbar = findViewById<RelativeLayout>(R.id.rl_kp_top)
        setupToolbar(toolbar, findViewById(R.id.iv_back))
        val imageResId = intent.getIntExtra("image", 0)
        // A missing extra reads as 0, which is never a valid resource id, so the layout's own
        // image is kept.
        if (imageResId != 0) {
            val imageView: ImageView = findViewById(R.id.iv_image)
            imageView.setImageResource(imageResId)
        }
    }

    override fun initData() {
    }

}
