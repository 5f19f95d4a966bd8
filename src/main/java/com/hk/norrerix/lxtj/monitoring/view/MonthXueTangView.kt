/*
 * Builds one month of a blood sugar calendar, where each day becomes a cell coloured by the last
 * matching record in BloodSugarRecordStore, graded by SugarValidator. setDateList must run first,
 * with mAttrsBean already set because it dereferences the bean with !!. It inflates the cells,
 * greys disabled and future days, and keeps the chosen single date's child views in fields.
 * refresh later restyles only those kept views for a given day, so it changes nothing until a
 * chosen date has been found. onMeasure and onLayout size the cells as equal squares and place
 * them in a seven-column grid by child index.
 */
package com.hk.norrerix.lxtj.monitoring.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.monitoring.bean.BoolSugarAttrsBean
import com.hk.norrerix.lxtj.monitoring.bean.DateBean
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean

import d.v.AppHelper

import app.monitoring.level.SugarValidator
import app.monitoring.level.SugarValidator.SugarLevel
import app.monitoring.store.BloodSugarRecordStore

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashSet

import org.jetbrains.anko.backgroundResource

class MonthXueTangView @JvmOverloads constructor(private val mContext: Context,
                                                 attrs: AttributeSet? = null) : ViewGroup(mContext, attrs, 0) {

    /**
     * Display settings read by setDateList and refresh. Both use it with !!, so it must be
     * non-null before either runs.
     */
    var mAttrsBean: BoolSugarAttrsBean? = null
    internal val chooseDays = HashSet<Int>()
    /**
     * Cell of the single chosen date, set when setDateList matches singleDate.
     */
    internal var lastClickedView: View? = null
    /**
     * Grades a sugar value as LOW, NORMAL or another level, and the level picks one of three
     * drawables.
     */
    private val classifier = SugarValidator()

    init {
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Counts of leading previous-month and trailing next-month entries in the latest list, reset
     * by every setDateList call. currentMonthDays is stored as passed in.
     */
    private var lastMonthDays: Int = 0
    private var nextMonthDays: Int = 0
    private var currentMonthDays: Int = 0

    /**
     * Child views of the chosen day's cell, kept so refresh can restyle that cell in place. They
     * are assigned only when a day matches singleDate and are not reset otherwise.
     */
    private var solarDay: TextView? = null
    private var isToday: TextView? = null
    private var iv_solar_state: ImageView? = null

    fun setAttrsBean(attrsBean: BoolSugarAttrsBean?) {
        this.mAttrsBean = attrsBean
    }


    private fun findDestView(day: Int): View? {
        var destView: View? = null
        for (i in lastMonthDays until childCount - nextMonthDays) {
            val tag = getChildAt(i).tag as Int
            if (tag == day) {
                //找到该view
                destView = getChildAt(i)
                break
            }
        }
        //如果没有找到那就是最后一个值
        if (destView == null) {
            destView = getChildAt(lastMonthDays + currentMonthDays - 1)
        }
        val tag = destView!!.tag as Int
        if (tag == -1) {
            //说明是禁用日期，不操作
            return null
        }
        return destView
    }

    /**
     * 设置文字、颜色和标签
     */
    private fun setLunarText(str: String, text: TextView, type: Int,
                             color: Int, tag: String) {

        text.text = str
        text.setTextColor(color)
        text.tag = tag
    }

    /**
     * Builds a Date at local midnight by parsing year-month-day text, so month 3 means March
     * rather than a zero-based Calendar month. On a ParseException it prints the trace and returns
     * null.
     */
    fun getTime(year: Int, month: Int, day: Int): Date? {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        try {
            calendar.time = simpleDateFormat.parse(year.toString() + "-" + month + "-" + day)
            return calendar.time
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }
        val v = getChildAt(0)
        val w = v.measuredWidth

        val h = v.measuredHeight

        // Leftover width is split into a margin on each side of every cell. For width 1080 and
        // cells of 120, (1080 - 7 × 120) / 14 = 17, so column 0 starts at 17 and column 2 at 240 +
        // 5 × 17 = 325.
        val itemPadding = (measuredWidth - w * COLUMN) / (COLUMN * 2)

        // Only a five-row month of 35 cells gets gaps. With h = 120 each row steps 144, so row 4
        // ends at 696, close to the 720 that six plain rows take.
        val rowSpacing = if (childCount == 35) h / 5 else 0


        for (i in 0 until childCount) {

            val child = getChildAt(i)

            val col = i % COLUMN

            val row = i / COLUMN

            val left = col * w + (col * 2 + 1) * itemPadding

            val top = row * (h + rowSpacing)

            child.layout(left, top, left + w, top + h)

        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = View.MeasureSpec.getSize(widthMeasureSpec)

        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val size = width / COLUMN


        setMeasuredDimension(width, height)

        // The cell side is the smaller of a seventh of the width and a sixth of the height, so six
        // rows fit. Every child gets the same exact square, which lets onLayout read the size from
        // child 0.
        val cellSize = Math.min(size, height / 6)

        for (i in 0 until childCount) {

            getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY))

        }

    }

    /**
     * 根据血糖记录刷新选中日期的显示
     *
     * @param position 月份位置
     * @param day 日
     */
    fun refresh(position: Int, day: Int, flag: Boolean) {

        // AppHelper.monthAfter turns the position into an array whose first two entries serve as
        // the year and month of the refreshed day.
        val monthYear = AppHelper.monthAfter(position, 1900, 1)
        // Nothing happens until setDateList has stored a chosen cell's views.
        if (iv_solar_state != null) {
            val result = intArrayOf(monthYear[0], monthYear[1], day)

            /**
             * 获取数据
             */
            val allDatas = BloodSugarRecordStore.getRecords()
            val datas = ArrayList<RecordXueTangBean>()
            for (record in allDatas) {
                // A record matches when its data array equals [year, month, day] element by
                // element, and matches keep the store's order.
                if (Arrays.equals(record.data, result))
                    datas.add(record)
            }
            // The last match decides the colour, so with several readings that day only the latest
            // in store order counts.
            val lastIndex = datas.size - 1

            // For today the day number's own background is coloured and the today marker shown;
            // other days use the state image instead.
            if (Arrays.equals(result, AppHelper.today())) {
                if (datas.isNotEmpty()) {
                    val xtz = datas[lastIndex].xtz
                    when (classifier.classify(xtz)) {
                        SugarLevel.LOW -> {
                            solarDay!!.backgroundResource = R.drawable.shape_00d6cd_5
                        }
                        SugarLevel.NORMAL -> {
                            solarDay!!.backgroundResource = R.drawable.shape_2796ff_5
                        }
                        else -> {
                            solarDay!!.backgroundResource = R.drawable.shape_fe4600_5
                        }
                    }
                    this.solarDay!!.setTextColor(mAttrsBean!!.colorChoose)
                } else {
                    // Background 0 removes any earlier colour, so a today cell without records
                    // returns to plain text.
                    this.solarDay?.backgroundResource = 0
                    this.solarDay?.setTextColor(mAttrsBean!!.colorSolar)
                }
                this.isToday?.setVisibility(View.VISIBLE)
                this.iv_solar_state?.setVisibility(View.GONE)
            } else {
                if (datas.isNotEmpty()) {
                    this.solarDay?.backgroundResource = 0
                    this.iv_solar_state?.setVisibility(View.VISIBLE)
                    val xtz = datas[lastIndex].xtz
                    when (classifier.classify(xtz)) {
                        SugarLevel.LOW -> {
                            iv_solar_state!!.backgroundResource = R.drawable.shape_00d6cd_5
                        }
                        SugarLevel.NORMAL -> {
                            iv_solar_state!!.backgroundResource = R.drawable.shape_2796ff_5
                        }
                        else -> {
                            iv_solar_state!!.backgroundResource = R.drawable.shape_fe4600_5
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the state image's space in the cell layout.
                    this.iv_solar_state?.setVisibility(View.INVISIBLE)
                }
                this.solarDay?.setTextColor(mAttrsBean!!.colorSolar)
                this.isToday?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * 根据日期列表生成当月的日期视图
     *
     * @param dates
     * @param currentMonthDays
     */
    fun setDateList(dates: List<DateBean>, currentMonthDays: Int) {
        if (childCount > 0) {
            removeAllViews()
        }
        // Counters and chooseDays are cleared so they describe only the new list.
        lastMonthDays = 0
        nextMonthDays = 0
        chooseDays.clear()

        this.currentMonthDays = currentMonthDays
        // Set once a cell matches singleDate, so no later cell is checked or chosen.
        var isStretchChoose = false
        var index = 0
        // index stays equal to childCount, because each pass adds exactly one view and increments
        // it, so addView(view, index) appends in list order.
        while (index < dates.size) {
            val dayBean = dates[index]
            if (dayBean.type == 0) {
                lastMonthDays++
                //判断不显示非本月的状态下把上月的item隐藏了
                if (!mAttrsBean!!.isShowLastNext) {
                    // A blank View holds an out-of-month slot so the following days keep their
                    // columns.
                    addView(View(mContext), index)
                    index++
                    continue
                }
            } else if (dayBean.type == 2) {
                nextMonthDays++
                //判断不显示非本月的状态下把下月的item隐藏了
                if (!mAttrsBean!!.isShowLastNext) {
                    addView(View(mContext), index)
                    index++
                    continue
                }
            }

            // Inflated without a parent, the item's own layout params are dropped, but onMeasure
            // gives every child an exact square anyway.
            val dayView: View = LayoutInflater.from(mContext).inflate(R.layout.item_month_layout_diary, null)
            val solarDay = dayView.findViewById<View>(R.id.tv_solar_day) as TextView
            val isToday = dayView.findViewById<View>(R.id.tv_is_j) as TextView
            val iv_solar_state = dayView.findViewById<View>(R.id.iv_solar_state) as ImageView
            solarDay.text = "${dayBean.solar[2]}"


            /**
             * 获取数据
             */
            val allDatas = BloodSugarRecordStore.getRecords()
            val datas = ArrayList<RecordXueTangBean>()
            for (record in allDatas) {
                // Records belong to this cell when their data array equals the day's solar array.
                if (Arrays.equals(record.data, dayBean.solar))
                    datas.add(record)
            }

            // As in refresh, the day's last record sets the colour by its SugarValidator level.
            val lastIndex = datas.size - 1

            // Same split as refresh: today colours the number and shows the marker, while other
            // days colour the state image or hide it.
            if (Arrays.equals(dayBean.solar, AppHelper.today())) {
                if (datas.isNotEmpty()) {
                    val xtz = datas[lastIndex].xtz
                    when (classifier.classify(xtz)) {
                        SugarLevel.LOW -> {
                            solarDay.backgroundResource = R.drawable.shape_00d6cd_5
                        }
                        SugarLevel.NORMAL -> {
                            solarDay.backgroundResource = R.drawable.shape_2796ff_5
                        }
                        else -> {
                            solarDay.backgroundResource = R.drawable.shape_fe4600_5
                        }
                    }
                    solarDay.setTextColor(mAttrsBean!!.colorChoose)
                } else {
                    solarDay.setTextColor(mAttrsBean!!.colorSolar)
                    solarDay.backgroundResource = 0
                }
                isToday.visibility = View.VISIBLE
                iv_solar_state.setVisibility(View.GONE)
            } else {
                if (datas.isNotEmpty()) {
                    solarDay.backgroundResource = 0
                    iv_solar_state.setVisibility(View.VISIBLE)
                    val xtz = datas[lastIndex].xtz
                    when (classifier.classify(xtz)) {
                        SugarLevel.LOW -> {
                            iv_solar_state.backgroundResource = R.drawable.shape_00d6cd_5
                        }
                        SugarLevel.NORMAL -> {
                            iv_solar_state.backgroundResource = R.drawable.shape_2796ff_5
                        }
                        else -> {
                            iv_solar_state.backgroundResource = R.drawable.shape_fe4600_5
                        }
                    }
                } else {
                    iv_solar_state.setVisibility(View.INVISIBLE)
                }
                solarDay.setTextColor(mAttrsBean!!.colorSolar)
                isToday.visibility = View.GONE
            }

            // Only current-month days get a tag, which is their day of month. Out-of-month cells
            // shown under isShowLastNext stay untagged and skip the disabled-range check.
            if (dayBean.type == 1) {
                dayView.tag = dayBean.solar[2]
                //判断是否早于禁用起始日期
                if (mAttrsBean!!.disableStartDate != null) {
                    // Days outside the range set by disableStartDate and disableEndDate, compared
                    // through AppHelper.dateNumber, are tagged -1 and greyed with colorLunar. They are added at
                    // once, skipping selection and the future-day grey.
                    if (AppHelper.dateNumber(mAttrsBean!!.disableStartDate) > AppHelper
                                    .dateNumber(dayBean.solar)) {//早于禁用起始日期，置为不可用
                        solarDay.setTextColor(mAttrsBean!!.colorLunar)
                        dayView.tag = -1
                        addView(dayView, index)
                        index++
                        continue
                    }
                }
                //判断是否晚于禁用结束日期
                if (mAttrsBean!!.disableEndDate != null) {
                    if (AppHelper.dateNumber(mAttrsBean!!.disableEndDate) < AppHelper//晚于禁用结束日期，置为不可用
                                    .dateNumber(dayBean.solar)) {
                        solarDay.setTextColor(mAttrsBean!!.colorLunar)
                        dayView.tag = -1
                        addView(dayView, index)
                        index++
                        continue
                    }
                }
            }

            //设置选中日期
            if (mAttrsBean!!.chooseType == 0) {
                //单选
                val singleDate = mAttrsBean!!.singleDate
                // Selection needs chooseType 0 and a singleDate, and the cell must be a
                // current-month day equal to it in year, month and day.
                if (singleDate != null && !isStretchChoose) {
                    if (dayBean.type == 1) {
                        if (singleDate[0] == dayBean.solar[0]
                                && singleDate[1] == dayBean.solar[1]
                                && singleDate[2] == dayBean.solar[2]) {

                            // The chosen cell's views go into fields so refresh can recolour this
                            // cell later.
                            lastClickedView = dayView
                            this.solarDay = dayView.findViewById<View>(R.id.tv_solar_day) as TextView
                            this.isToday = dayView.findViewById<View>(R.id.tv_is_j) as TextView
                            this.iv_solar_state = dayView.findViewById<View>(R.id.iv_solar_state) as ImageView
                            isStretchChoose = true
                            setDayColor(dayView, COLOR_SET, singleDate[0], singleDate[1], singleDate[2])
                        }
                    }
                }
            }

            // Future days are greyed after the record colouring, so this grey replaces the text
            // colour set above. Today's midnight is not later than now, so today keeps its colour.
            val time = getTime(dayBean.solar[0], dayBean.solar[1], dayBean.solar[2])
            if (time!!.time > Date().time) {
                solarDay.setTextColor(Color.parseColor("#999999"))
            }
            addView(dayView, index)
            index++
        }
        // Triggers a new measure and layout pass so the new children are sized and placed.
        requestLayout()
    }

    private fun setDayColor(v: View, type: Int, year: Int, month: Int, day: Int) {
    }

    companion object {

        const val COLOR_RESET = 0x0
        const val COLOR_SET = 0x1

        //行数和列数
        const val ROW = 6
        /**
         * Cells per row. onMeasure divides the width by it, and onLayout maps child i to column i
         * % 7 and row i / 7.
         */
        const val COLUMN = 7
    }

}
