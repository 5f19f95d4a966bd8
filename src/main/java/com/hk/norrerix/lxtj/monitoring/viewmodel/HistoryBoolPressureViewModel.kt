/*
 * Decides what the blood-pressure history page shows. loadRecords picks a LoadState, maps it to a
 * ContentState posted on statusData, and only for HAS_DATA publishes the stored records, sorted by
 * RecordIdComparator, on recordsData.
 */
package com.hk.norrerix.lxtj.monitoring.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hk.norrerix.lxtj.base.BaseViewModel
import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean
import app.monitoring.ContentState
import app.monitoring.pressure.DataState
import app.monitoring.pressure.RecordIdComparator
import app.monitoring.store.BloodPressureRecordStore
import d.v.AppHelper

/**
 * 血压历史记录 ViewModel
 *
 * 职责：
 * 1. 加载血压数据
 * 2. 管理页面状态
 */
class HistoryBoolPressureViewModel : BaseViewModel() {

    private val repository = DataState()

    // 页面状态
    private val _status = MutableLiveData<ContentState>()
    val statusData: LiveData<ContentState> = _status

    // 血压记录列表
    private val _records = MutableLiveData<List<RecordBloodPressureBean>>()
    val recordsData: LiveData<List<RecordBloodPressureBean>> = _records

    /**
     * 加载血压记录
     */
    fun loadRecords() {
        // The network check comes first, so with no network the page reports NO_NETWORK even when
        // BloodPressureRecordStore holds records.
        val loadState = when {
            !AppHelper.isNetworkAvailable() -> DataState.LoadState.NO_NETWORK
            BloodPressureRecordStore.getRecords().isEmpty() -> DataState.LoadState.EMPTY
            else -> DataState.LoadState.HAS_DATA
        }

        val contentState = when (loadState) {
            DataState.LoadState.NO_NETWORK -> ContentState.NO_NETWORK
            DataState.LoadState.EMPTY -> ContentState.EMPTY
            DataState.LoadState.HAS_DATA -> ContentState.HAS_DATA
        }

        // Status is set before the list. Setting value directly means loadRecords has to run on
        // the main thread.
        _status.value = contentState

        // On EMPTY or NO_NETWORK, recordsData is left untouched and keeps any list from an earlier
        // call.
        if (contentState == ContentState.HAS_DATA) {
            val records = BloodPressureRecordStore.getRecords().sortedWith(RecordIdComparator<RecordBloodPressureBean>())
            _records.value = records
        }
    }
}
