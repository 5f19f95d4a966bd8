package com.hk.norrerix.lxtj.bookkeeping.bean

import java.io.Serializable

class FastLocalBillInfo : Serializable {

    var date: String = ""
    /**
     * May be null when no bill data has been stored for the date.
     */
    var JZHomeBillBean: FastHomeBillBean? = null
}
