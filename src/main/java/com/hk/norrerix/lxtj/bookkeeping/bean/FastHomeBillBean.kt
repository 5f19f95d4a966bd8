/*
 * Serializable model of one month's bill summary. It holds total income and expenditure,
 * neighbouring month labels, and a list of days, each of which lists its entries. Amounts are kept
 * as strings that default to "0", and the adapter parses or compares them when binding.
 */
package com.hk.norrerix.lxtj.bookkeeping.bean

import java.io.Serializable

class FastHomeBillBean : Serializable {

    var totalExpenditureAmount: String = "0"//总支出金额
    var totalIncomeAmount: String = "0"//总收入金额
    var lastMonth: String = ""//上月
    var nextMonth: String = ""//下月
    var dailyBillDetailList: MutableList<DailyBillDetail>? = null

    class DailyBillDetail : Serializable {

        val appSource: String = ""
        val createTime: String = ""
        val updateTime: String = ""
        var billDate: String = "" //日期
        /**
         * The adapter compares this as text against "0", "0.0" and "0.00" to decide whether the
         * header shows it.
         */
        var expenditureAmount: String = "0"//本日支出
        var incomeAmount: String = "0"//本日收入
        var id: Long = 0//编号
        var userId: Int = 0  //用户编号
            private set
        var weekFlag: String = ""//周信息
        var userAccountBooks: MutableList<UserAccountBook>? = null

        class UserAccountBook : Serializable {

            val appSource: String = ""
            val createTime: String = ""
            val updateTime: String = ""
            /**
             * Kept as text. The adapter turns it into a number with AppHelper.parseDecimal and
             * shows 0 when that returns null.
             */
            var billAmount: String = "0"  //账单金额
            var billDate: String = "" //账单日期
            var billName: String = ""
            var billType: Int = 0  //账单类型
            var billTypeName: String = ""
            var dailyBillId: Long = 0  //每日流水表主键
            var id: Long = 0  //编号
            var remarks: String = ""
            var userId: Int = 0    //用户编号
                private set
        }
    }
}
