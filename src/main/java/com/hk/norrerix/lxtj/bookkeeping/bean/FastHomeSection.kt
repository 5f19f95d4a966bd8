/*
 * Wraps either a day summary as a header row or a single entry as an item row, for the section
 * adapter.
 */
package com.hk.norrerix.lxtj.bookkeeping.bean

import com.chad.library.adapter.base.entity.SectionEntity

class FastHomeSection : SectionEntity {
    private var header: Boolean = false
    var dailyBillDetail: FastHomeBillBean.DailyBillDetail? = null
    var userAccountBook: FastHomeBillBean.DailyBillDetail.UserAccountBook? = null

    constructor(isHeader: Boolean, dailyBillDetail: FastHomeBillBean.DailyBillDetail) {
        setHeader(isHeader)
        this.dailyBillDetail = dailyBillDetail
    }

    override val isHeader: Boolean
        get() = header

    fun setHeader(isHeader: Boolean) {
        this.header = isHeader
    }

    /**
     * Item rows leave header false and dailyBillDetail null, so the adapter binds them with
     * convert.
     */
    constructor(userAccountBook: FastHomeBillBean.DailyBillDetail.UserAccountBook) {
        this.userAccountBook = userAccountBook
    }
}
