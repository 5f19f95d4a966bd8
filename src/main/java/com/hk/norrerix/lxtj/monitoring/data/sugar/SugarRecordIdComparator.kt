package com.hk.norrerix.lxtj.monitoring.data.sugar

import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean
import d.v.AppHelper

/** Orders blood sugar records by descending id, newest first. */
class SugarRecordIdComparator : Comparator<RecordXueTangBean> {
    /**
     * Second before first gives descending order; equal ids give 0.
     */
    override fun compare(first: RecordXueTangBean, second: RecordXueTangBean): Int = AppHelper.compareInts(second.id, first.id)
}
