/*
 * Follows the blood-pressure history flow for blood sugar. loadRecords classifies the page as
 * NO_NETWORK, EMPTY or HAS_DATA and posts the matching ContentState on statusData. For HAS_DATA
 * only, it posts BloodSugarRecordStore's records, sorted by SugarRecordIdComparator, on
 * recordsData.
 */
package com.hk.norrerix.lxtj.monitoring.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hk.norrerix.lxtj.base.BaseViewModel
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean
import app.monitoring.ContentState
import app.monitoring.pressure.DataState as SugarDataState
import com.hk.norrerix.lxtj.monitoring.data.sugar.SugarRecordIdComparator
import app.monitoring.store.BloodSugarRecordStore
import d.v.AppHelper

/**
 * 血糖历史记录 ViewModel
 *
 * 职责：
 * 1. 加载血糖数据
 * 2. 管理页面状态
 */
class HistoryBoolSugarViewModel : BaseViewModel() {

    private val repository = SugarDataState()

    // 页面状态
    private val _status = MutableLiveData<ContentState>()
    val statusData: LiveData<ContentState> = _status

    // 血糖记录列表
    private val _records = MutableLiveData<List<RecordXueTangBean>>()
    val recordsData: LiveData<List<RecordXueTangBean>> = _records

    /**
     * 加载血糖记录
     */
    fun loadRecords() {
        // Conditions are checked in order, so being offline wins over an empty store. The store is
        // read here and again when sorting.
        val loadState = when {
            !AppHelper.isNetworkAvailable() -> SugarDataState.LoadState.NO_NETWORK
            BloodSugarRecordStore.getRecords().isEmpty() -> SugarDataState.LoadState.EMPTY
            else -> SugarDataState.LoadState.HAS_DATA
        }

        // This when has no else branch, so it has to name every SugarDataState.LoadState value,
        // and a new value must be mapped here.
        val contentState = when (loadState) {
            SugarDataState.LoadState.NO_NETWORK -> ContentState.NO_NETWORK
            SugarDataState.LoadState.EMPTY -> ContentState.EMPTY
            SugarDataState.LoadState.HAS_DATA -> ContentState.HAS_DATA
        }

        _status.value = contentState

        if (contentState == ContentState.HAS_DATA) {
            val records = BloodSugarRecordStore.getRecords().sortedWith(
                SugarRecordIdComparator()
            )
            _records.value = records
        }
    }
}
