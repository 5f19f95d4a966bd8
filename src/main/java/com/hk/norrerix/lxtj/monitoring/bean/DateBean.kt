package com.hk.norrerix.lxtj.monitoring.bean

/**
 * One cell of a month grid: type 0 is a day of the month before, 1 of the month itself, 2 of the
 * month after; solar is [year, month, day] with a 1-based month.
 */
class DateBean(val type: Int, val solar: IntArray)
