package com.hk.norrerix.lxtj.monitoring.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import app.monitoring.pager.BloodSugarMonthPagerAdapter

/**
 * Month calendar of the blood sugar panel: the same calendar as the pressure one, with pages from
 * BloodSugarMonthPagerAdapter, whose MonthXueTangView marks each day by its last reading.
 */
class CalendarXueTangView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CalendarXueYaView(context, attrs) {

    /**
     * Sugar pages use this view's attrsBean, so the chosen day and colours match the pressure
     * calendar.
     */
    override fun createAdapter(count: Int): PagerAdapter =
        BloodSugarMonthPagerAdapter(count).also { it.attrsBean = attrsBean }

    /** Shows the calendar at today. */
    fun callCalendar() = today()
}
