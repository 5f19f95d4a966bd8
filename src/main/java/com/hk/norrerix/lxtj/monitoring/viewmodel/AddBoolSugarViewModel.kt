/*
 * Holds the add-blood-sugar screen's state: a PressureUtil repository under the SugarUtil alias, a
 * SugarValidator, data and time arrays that stay null until assigned, an optional record with its
 * id, and a level starting at 4.0.
 */
package com.hk.norrerix.lxtj.monitoring.viewmodel

import com.hk.norrerix.lxtj.base.BaseViewModel
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean
import app.monitoring.level.SugarValidator
import app.monitoring.pressure.PressureUtil as SugarUtil

/**
 * 添加血糖记录的ViewModel
 */
class AddBoolSugarViewModel : BaseViewModel() {
    @JvmField val repository = SugarUtil()
    val validator = SugarValidator()
    // 血糖选择相关状态
    var data: IntArray? = null
    var time: IntArray? = null
    
    // 血糖记录相关
    @JvmField var record: RecordXueTangBean? = null
    var recordId: Int = 0
    
    // 血糖信息
    var sugarLevel: Double = 4.0
}
