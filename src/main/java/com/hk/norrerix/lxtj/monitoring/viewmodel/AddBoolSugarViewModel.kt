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
    var selectedValues: IntArray? = null
    var valueOptions: IntArray? = null
    
    // 血糖记录相关
    @JvmField var record: RecordXueTangBean? = null
    var position: Int = 0
    
    // 血糖信息
    var sugarLevel: Double = 4.0
}
