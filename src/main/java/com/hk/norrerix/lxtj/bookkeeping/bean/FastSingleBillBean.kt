/*
 * Serializable single bill entry. All its fields except id are nullable, and the amount is a
 * BigDecimal rather than text.
 */
package com.hk.norrerix.lxtj.bookkeeping.bean

import java.io.Serializable
import java.math.BigDecimal

class FastSingleBillBean : Serializable {

    var id: Long = 0//编号
    var billDate: String? = "" //账单日期
    var billName: String? = ""
    var billType: Int? = null  //账单类型
    var billTypeName: String? = ""
    var remarks: String? = ""
    var billAmount: BigDecimal? = null  //账单金额
}
