package com.hk.norrerix.lxtj.monitoring.bean

import android.graphics.Color

/**
 * Settings of a month calendar and its pages: the first month of page 0, the chosen day, the
 * enabled range (null: no limit) and the day colours. Dates are [year, month(, day)], month 1-based.
 */
class BoolSugarAttrsBean {
    /**
     * Month of page 0. Page count and positions are counted from it, so changing it moves every
     * page.
     */
    var startDate: IntArray = intArrayOf(1900, 1)
    var singleDate: IntArray? = null
    var disableStartDate: IntArray? = null
    var disableEndDate: IntArray? = null
    var specifyMap: Map<String, String>? = null
    /** 0: one day is chosen at a time. */
    var chooseType: Int = 0
    /** false: the days of the months before and after stay blank. */
    var isShowLastNext: Boolean = false
    /**
     * Day-number colour; colorLunar is the second line and colorChoose the chosen day.
     */
    var colorSolar: Int = Color.parseColor("#333333")
    var colorLunar: Int = Color.parseColor("#BBBBBB")
    var colorChoose: Int = Color.WHITE
}
