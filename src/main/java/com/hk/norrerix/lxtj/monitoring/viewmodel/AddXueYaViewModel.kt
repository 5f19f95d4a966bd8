/*
 * Holds the add-blood-pressure form, starting at 90/60. Each adjust method changes one side and
 * keeps the new value only if PressureClassifier.isValidReading accepts it paired with the other
 * side. Otherwise it shows a toast and returns false.
 */
package com.hk.norrerix.lxtj.monitoring.viewmodel

import com.hk.norrerix.lxtj.base.BaseViewModel
import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean
import app.monitoring.pressure.PressureClassifier
import app.monitoring.pressure.PressureUtil

/**
 * 添加血压记录的ViewModel
 */
class AddXueYaViewModel : BaseViewModel() {
    @JvmField val repository = PressureUtil()
    val validator = PressureClassifier()
    
    // 血压选择相关状态
    var systolic: Int = 90
    var diastolic: Int = 60
    var data: IntArray? = null
    var time: IntArray? = null
    
    // 血压记录相关
    @JvmField var record: RecordBloodPressureBean? = null
    var recordId: Int = 0
    
    /**
     * 调整收缩压
     */
    fun adjustSystolic(change: Int): Boolean {
        val newValue = systolic + change
        return if (validator.isValidReading(newValue, diastolic)) {
            systolic = newValue
            true
        } else {
            // The message depends only on how newValue compares with 70. For example, 90 with
            // change -25 gives 65 and the low message, while any rejected value of 70 or more gets
            // the high one.
            showToast(if (newValue < 70) "收缩压不能低于70mmHg" else "收缩压不能高于200mmHg")
            false
        }
    }
    
    /**
     * 调整舒张压
     */
    fun adjustDiastolic(change: Int): Boolean {
        val newValue = diastolic + change
        return if (validator.isValidReading(systolic, newValue)) {
            diastolic = newValue
            true
        } else {
            showToast(if (newValue < 40) "舒张压不能低于40mmHg" else "舒张压不能高于130mmHg")
            false
        }
    }
}
