/*
 * Lists archive records in a vertical RecyclerView and switches to an empty-state layout when
 * there are none. initView builds the adapter and its delete handler. initData then observes the
 * view model's records and routes every change through showRecords, so the adapter must exist
 * before any change arrives. Deleting a record goes through a confirmation dialog.
 */
package com.hk.norrerix.lxtj.knowledge.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.privacy.DeleteTipDialog
import profile.archive.ArchiveRecordRemover
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import com.hk.norrerix.lxtj.knowledge.adt.ArchiveRecordAdapter
import com.hk.norrerix.lxtj.knowledge.bean.ArchiveRecord
import com.hk.norrerix.lxtj.knowledge.viewmodel.MyProfileViewModel

class MyProfileActivity : BaseActivity<MyProfileViewModel>() {

    /**
     * Assigned in initView; showRecords reads it, so calling showRecords before initView throws.
     */
    lateinit var adapter: ArchiveRecordAdapter

    override fun getLayoutId(): Int = R.layout.activity_my_profile
    override fun initView(savedInstanceState: Bundle?) {
        //toolbar
        val toolbar = findViewById<ConstraintLayout>(R.id.ll_top)
        setupToolbar(toolbar, findViewById(R.id.iv_back))
        adapter = ArchiveRecordAdapter()
        findViewById<RecyclerView>(R.id.rcv_archive).apply {
            layoutManager = LinearLayoutManager(this@MyProfileActivity, RecyclerView.VERTICAL, false)
            adapter = this@MyProfileActivity.adapter
        }
        // The position argument is ignored; the dialog is given the tapped record itself, together
        // with a remover built for that record.
        adapter.onDeleteClick = { record, _ ->
            DeleteTipDialog(this, "是否确定删除该档案？", ArchiveRecordRemover(this, record)).show()
        }
    }

    override fun initData() {
        observe(viewModel.records) {
            showRecords(it)
        }
        // Starting with an empty list makes the observer show the empty-state layout and hide the
        // list.
        viewModel.records.value = arrayListOf()
    }

    fun showRecords(records: List<ArchiveRecord>) {
        if (records.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.col_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rcv_archive).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.col_empty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rcv_archive).visibility = View.VISIBLE
            adapter.setList(records)
        }
    }
}
