/*
 * Mutable record: the adapter classifies xtz and reads time's first three entries.
 */
package com.hk.norrerix.lxtj.monitoring.bean

class RecordXueTangBean(
    var id: Int = 0,
    var data: IntArray? = null,
    var time: IntArray? = null,
    var xtz: Double = 0.0
)
