package com.hk.norrerix.lxtj.monitoring.view

/** Told the day a month calendar has chosen, as year, month (1-based) and day strings. */
interface OnSingleChooseListener {
    /**
     * Numbers come from Int.toString, so there are no leading zeros: month 3 is "3".
     */
    fun singleDate(year: String?, month: String?, day: String?)
}
