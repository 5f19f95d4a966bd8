package com.hk.norrerix.lxtj.monitoring.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.monitoring.provider.DataListener
import com.hk.norrerix.lxtj.monitoring.bean.BoolSugarAttrsBean
import com.hk.norrerix.lxtj.monitoring.utils.MonthXueYaView
import d.v.AppHelper

/**
 * Month calendar of the blood pressure panel: one page a month from attrsBean.startDate (1900.1)
 * to 2100.12. Set it up with setInitDate("y.m"), setSingleDate("y.m.d") and init(); each page
 * change reports (position, [year, month, day]) to the pager listener, day being the chosen day
 * on its month's page and 1 elsewhere.
 */
open class CalendarXueYaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    val attrsBean = BoolSugarAttrsBean()
    private var initDate: IntArray? = null
    private var singleChooseListener: OnSingleChooseListener? = null
    private var pagerChangeListener: DataListener? = null
    /**
     * Decides whether setSingleDate moves the calendar or only stores the day.
     */
    private var initialized = false

    fun setInitDate(date: String): CalendarXueYaView {
        initDate = parse(date)
        return this
    }

    /** Before init() this only sets the chosen day; afterwards it moves the calendar to it. */
    fun setSingleDate(date: String): CalendarXueYaView {
        val d = parse(date)
        // Needs year, month and day. A stored date with fewer parts throws later in pageDate when
        // its month matches.
        if (initialized) toSpecifyDate(d[0], d[1], d[2]) else attrsBean.singleDate = d
        return this
    }

    fun setOnSingleChooseListener(listener: OnSingleChooseListener) {
        singleChooseListener = listener
    }

    fun setOnPagerChangeListener(listener: DataListener) {
        pagerChangeListener = listener
    }

    fun init() {
        initialized = true
        // Each call adds another listener, so calling init twice reports every page change twice.
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pagerChangeListener?.onData(position, pageDate(position))
            }
        })
        // Without setInitDate, the calendar opens on today's month.
        showMonth(initDate ?: AppHelper.today())
    }

    fun today() {
        val today = AppHelper.today()
        toSpecifyDate(today[0], today[1], today[2])
    }

    /** Chooses the day and shows its month, with the pages built again from the records. */
    fun toSpecifyDate(year: Int, month: Int, day: Int) {
        attrsBean.singleDate = intArrayOf(year, month, day)
        // A new adapter makes every page read the records again.
        showMonth(attrsBean.singleDate!!)
        singleChooseListener?.singleDate("$year", "$month", "$day")
    }

    private fun showMonth(date: IntArray) {
        val start = attrsBean.startDate
        // With the 1900.1 start: (2100-1900)*12 + 13 - 1 = 2412 pages, the last one 2100.12.
        adapter = createAdapter((END_YEAR - start[0]) * 12 + 13 - start[1])
        // A month n months after startDate sits at position n. ViewPager clamps an out-of-range
        // position to the first or last page.
        currentItem = (date[0] - start[0]) * 12 + date[1] - start[1]
    }

    private fun pageDate(position: Int): IntArray {
        val ym = AppHelper.monthAfter(position, attrsBean.startDate[0], attrsBean.startDate[1])
        val chosen = attrsBean.singleDate
        // On other months the reported day is 1.
        val day = if (chosen != null && chosen[0] == ym[0] && chosen[1] == ym[1]) chosen[2] else 1
        return intArrayOf(ym[0], ym[1], day)
    }

    protected open fun createAdapter(count: Int): PagerAdapter = object : PagerAdapter() {
        override fun getCount() = count

        // Each page is its own view, so destroyItem can remove the item as a View.
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ym = AppHelper.monthAfter(position, attrsBean.startDate[0], attrsBean.startDate[1])
            val page = MonthXueYaView(container.context)
            page.setAttrsBean(attrsBean)
            page.setDateList(AppHelper.monthCells(ym[0], ym[1], attrsBean.specifyMap))
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    /**
     * Parts are split at dots and trimmed; a part that isn't a number throws
     * NumberFormatException.
     */
    private fun parse(date: String): IntArray = date.split(".").map { it.trim().toInt() }.toIntArray()

    companion object {
        const val END_YEAR = 2100
    }
}
