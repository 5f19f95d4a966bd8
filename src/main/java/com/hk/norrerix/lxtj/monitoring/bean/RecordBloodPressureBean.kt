/*
 * Mutable record: the adapter classifies ssy and szy and reads time's first three entries.
 */
package com.hk.norrerix.lxtj.monitoring.bean

class RecordBloodPressureBean(
    var id: Int = 0,
    var data: IntArray? = null,
    var time: IntArray? = null,
    var ssy: Int = 0,
    var szy: Int = 0
)
