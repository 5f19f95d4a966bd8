/*
 * Shows saved blood sugar records in a two-column grid, filled by observers on the view model's
 * status and record streams after loadRecords runs. A tap on a row passes that record and the
 * shared callback to AddBoolSugarActivity through its companion fields, starts it with request
 * code 102, then finishes this screen. The companion callback must be set before this screen
 * opens, because onDestroy clears it.
 */
package com.hk.norrerix.lxtj.monitoring.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import com.hk.norrerix.lxtj.monitoring.adt.BoolSugarHistoryAdapter
import com.hk.norrerix.lxtj.monitoring.viewmodel.HistoryBoolSugarViewModel

import app.monitoring.ContentState
import app.monitoring.callback.ResultCallback

import common.view.onClick

class HistoryXueTangActivity : BaseActivity<HistoryBoolSugarViewModel>() {

    /**
     * One adapter lives as long as the activity, and both observers in initData push lists and
     * empty views into it.
     */
    private val historyAdapter = BoolSugarHistoryAdapter()

    override fun getLayoutId(): Int = R.layout.activity_history_bool_sugar

    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar(findViewById(R.id.ll_history_xuetang_top), findViewById(R.id.iv_history_xuetang_back))
        findViewById<ImageView>(R.id.iv_history_xuetang_back).onClick {
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_history_xuetang_recycler).layoutManager =
            GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        // Item animations are turned off, so replacing the whole list with setList redraws without
        // change animations.
        findViewById<RecyclerView>(R.id.rv_history_xuetang_recycler).itemAnimator = null
        findViewById<RecyclerView>(R.id.rv_history_xuetang_recycler).adapter = historyAdapter
        // Opens the tapped record for editing and hands over the pending callback
        historyAdapter.setOnItemClickListener { _, _, pos ->
            historyAdapter.data.getOrNull(pos)?.let { record ->
                AddBoolSugarActivity.pendingRecord = record
                // Copied before this activity finishes, because onDestroy clears resultCallback and
                // the editor would otherwise get null.
                AddBoolSugarActivity.resultCallback = resultCallback
                startActivityForResult(Intent(this, AddBoolSugarActivity::class.java), 102)
                finish()
            }
        }
    }

    override fun initData() {
        // Both NO_NETWORK and EMPTY swap in an empty list so their own empty layout shows, and any
        // other state leaves the current list as it is.
        observe(viewModel.statusData) { status ->
            when (status) {
                ContentState.NO_NETWORK -> {
                    historyAdapter.setEmptyView(R.layout.layout_no_internet)
                    historyAdapter.setNewInstance(arrayListOf())
                }
                ContentState.EMPTY -> {
                    historyAdapter.setEmptyView(R.layout.layout_bool_pressure_empty)
                    historyAdapter.setNewInstance(arrayListOf())
                }
                else -> {}
            }
        }
        // Each emitted list replaces the adapter's whole contents.
        observe(viewModel.recordsData) { historyAdapter.setList(it) }
        // Observers are already registered at this point, so loaded records and status both reach
        // the adapter.
        viewModel.loadRecords()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Records are reloaded only when the request code matches the one used on launch (102) and
        // the result code is 103.
        if (requestCode == 102 && resultCode == 103) {
            viewModel.loadRecords()
        }
    }

    override fun onDestroy() {
        // The companion field outlives any single instance, so it is cleared here and must be
        // copied out before finish runs.
        resultCallback = null
        super.onDestroy()
    }

    companion object {
        /**
         * Shared by all instances and written from outside before this screen is shown.
         */
        var resultCallback: ResultCallback? = null
    }
}
