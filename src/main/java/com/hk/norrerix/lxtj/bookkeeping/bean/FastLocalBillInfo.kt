/*
 * Pairs a date string with a month summary. Gson reads and writes the summary under the JSON key
 * "JZHomeBillBean".
 */
package com.hk.norrerix.lxtj.bookkeeping.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FastLocalBillInfo : Serializable {

    var date: String = ""
    @SerializedName("JZHomeBillBean")
    @get:JvmName("getJZHomeBillBean") @set:JvmName("setJZHomeBillBean")
    var jzHomeBillBean: FastHomeBillBean? = null
}
