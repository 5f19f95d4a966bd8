/*
 * Lays out a month as a grid of equal square cells, seven per row, each showing a day number and a
 * marker on the current date. setDateList rebuilds the children, onMeasure sizes them, and
 * onLayout places them by child index, so list order decides grid position.
 */
package com.hk.norrerix.lxtj.monitoring.utils

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.monitoring.bean.BoolSugarAttrsBean
import com.hk.norrerix.lxtj.monitoring.bean.DateBean
import d.v.AppHelper

import java.util.HashSet

class MonthXueYaView @JvmOverloads constructor(mContext: Context,
                                    attrs: AttributeSet? = null) : ViewGroup(mContext, attrs, 0) {

    private val chooseDays = HashSet<Int>()

    init {
        setBackgroundColor(Color.WHITE)
    }

    private var attrsBean: BoolSugarAttrsBean? = null

    fun setAttrsBean(attrsBean: BoolSugarAttrsBean?) {
        this.attrsBean = attrsBean
    }

    /** One cell per day: the day number, with the today marker on today's cell. */
    fun setDateList(dates: List<DateBean>) {
        removeAllViews()
        for (dayBean in dates) {
            // Days whose type is not 1 get an empty View unless isShowLastNext is true. A null
            // attrsBean also takes this branch, so later cells keep their columns.
            if (dayBean.type != 1 && attrsBean?.isShowLastNext != true) {
                addView(View(context))
                continue
            }
            val dayView = LayoutInflater.from(context).inflate(R.layout.item_month_layout_diary, this, false)
            dayView.findViewById<TextView>(R.id.tv_solar_day).text = "${dayBean.solar[2]}"
            // The marker shows only when the day's solar array equals AppHelper.today() element by
            // element.
            dayView.findViewById<View>(R.id.tv_is_j).visibility = if (dayBean.solar.contentEquals(AppHelper.today())) View.VISIBLE else View.GONE
            addView(dayView)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }
        val v = getChildAt(0)
        val w = v.measuredWidth

        val h = v.measuredHeight

        // Leftover width becomes equal margins on both sides of each cell. For width 1080 and cell
        // 120, (1080 - 840) / 14 = 17, so column 0 starts at 17 and column 1 at 120 + 3 × 17 =
        // 171.
        val itemPadding = (measuredWidth - w * 7) / (7 * 2)

        // A 35-cell month gets row gaps of a fifth of a cell, which pushes its five rows down
        // toward six rows' height.
        val rowSpacing = if (childCount == 35) h / 5 else 0


        for (i in 0 until childCount) {

            val child = getChildAt(i)

            val col = i % 7

            val row = i / 7

            val left = col * w + (col * 2 + 1) * itemPadding

            val top = row * (h + rowSpacing)

            child.layout(left, top, left + w, top + h)

        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = View.MeasureSpec.getSize(widthMeasureSpec)

        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val size = width / 7


        setMeasuredDimension(width, height)

        // Cells are square and bounded by a seventh of the width and a sixth of the height. For
        // 1080 × 720 this gives min(154, 120) = 120.
        val cellSize = Math.min(size, height / 6)

        for (i in 0 until childCount) {

            getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY))

        }

    }

}
