/*
 * Shows saved blood pressure records in a two-column grid. initData subscribes to the view model's
 * status and record data, then calls loadRecords. The EMPTY and NO_NETWORK states swap in a
 * matching empty view with an empty list, and other states leave the list to recordsData. Tapping
 * an item hands that record and this screen's resultCallback to AddBoolPressureActivity through
 * its static fields and starts it with request code 100. A result code of 101 reloads the list.
 */
package com.hk.norrerix.lxtj.monitoring.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import com.hk.norrerix.lxtj.monitoring.adt.BoolPressureHistoryAdapter
import com.hk.norrerix.lxtj.monitoring.viewmodel.HistoryBoolPressureViewModel
import app.monitoring.ContentState
import app.monitoring.callback.MessageCallback
import common.ext.click

class HistoryBoolPressureActivity : BaseActivity<HistoryBoolPressureViewModel>() {

    private val adapter = BoolPressureHistoryAdapter()

    override fun getLayoutId(): Int = R.layout.activity_history_bool_pressure

    override fun initData() {
        observe(viewModel.statusData) { contentState ->
            when (contentState) {
                ContentState.EMPTY -> {
                    adapter.setEmptyView(R.layout.layout_bool_pressure_empty)
                    adapter.setNewInstance(ArrayList())
                }
                ContentState.NO_NETWORK -> {
                    adapter.setEmptyView(R.layout.layout_no_internet)
                    adapter.setNewInstance(ArrayList())
                }
                else -> Unit
            }
        }
        observe(viewModel.recordsData) { data ->
            adapter.setList(data)
        }
        viewModel.loadRecords()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar(
            findViewById<RelativeLayout>(R.id.ll_history_xueya_top),
            findViewById<ImageView>(R.id.iv_history_xueya_back)
        )
        findViewById<ImageView>(R.id.iv_history_xueya_back).click { finish() }
        findViewById<RecyclerView>(R.id.rv_history_xueya_recycler).run {
            layoutManager = GridLayoutManager(this@HistoryBoolPressureActivity, 2)
            itemAnimator = null
            adapter = this@HistoryBoolPressureActivity.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            val record = adapter.data.getOrNull(position) ?: return@setOnItemClickListener
            val callback = resultCallback
            AddBoolPressureActivity.pendingRecord = record
            AddBoolPressureActivity.pendingListener = callback
            startActivityForResult(
                Intent(this, AddBoolPressureActivity::class.java),
                100
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with result 101 reloads. Any other result leaves the list as it is.
        if (requestCode == 100 && resultCode == 101) {
            viewModel.loadRecords()
        }
    }

    override fun onDestroy() {
        // Clears the static callback so it is not held after this screen closes.
        resultCallback = null
        super.onDestroy()
    }

    companion object {
        @JvmField
        var resultCallback: MessageCallback? = null
    }
}
