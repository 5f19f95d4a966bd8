package com.hk.norrerix.lxtj.monitoring.utils

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.hk.norrerix.lxtj.monitoring.bean.BoolSugarAttrsBean

import java.util.HashSet

/**
 * Square cells are laid out in a seven-column grid, with spacing worked out from the space left
 * over.
 */
class MonthXueYaView @JvmOverloads constructor(mContext: Context,
                                    attrs: AttributeSet? = null) : ViewGroup(mContext, attrs, 0) {

    private val chooseDays = HashSet<Int>()

    init {
        setBackgroundColor(Color.WHITE)
    }

    fun setAttrsBean(attrsBean: BoolSugarAttrsBean?) {

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }
        val v = getChildAt(0)
        val w = v.measuredWidth

        val h = v.measuredHeight

        // Width left after seven cells becomes fourteen half-gaps, one on each side of a cell.
        // With width 700 and cells of 84: (700 - 588) / 14 = 8.
        val itemPadding = (measuredWidth - w * 7) / (7 * 2)

        // Only a 35-cell grid (five rows) gets extra row spacing, of h / 5.
        val itemVSpase = if (childCount == 35) h / 5 else 0


        for (i in 0 until childCount) {

            val child = getChildAt(i)

            val col = i % 7

            val row = i / 7

            // Column 0 starts at 8 and column 1 at 84 + 3 * 8 = 108, so inner gaps are twice the
            // edge gap.
            val left = col * w + (col * 2 + 1) * itemPadding

            val top = row * (h + itemVSpase)

            child.layout(left, top, left + w, top + h)

        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = View.MeasureSpec.getSize(widthMeasureSpec)

        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val size = width / 7


        setMeasuredDimension(width, height)

        // Cells are square and sized so that both seven columns and six rows fit.
        val size1 = Math.min(size, height / 6)

        for (i in 0 until childCount) {

            getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(size1, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size1, View.MeasureSpec.EXACTLY))

        }

    }

}
