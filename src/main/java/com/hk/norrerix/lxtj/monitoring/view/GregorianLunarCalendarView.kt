/*
 * A private Calendar holds the date; init copies the caller's time into it, and showDate pushes it
 * onto the wheels. Every wheel turn goes through onPicked, which rebuilds the date from the
 * wheels, writes it back to them and hands the listener a copy.
 */
package com.hk.norrerix.lxtj.monitoring.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/**
 * Date picker of the date dialog: year (1900-2100), month and day wheels side by side. Each turn
 * of a wheel reports the new date, the day kept within the month's length.
 */
class GregorianLunarCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val calendar = Calendar.getInstance()
    private val yearPicker = NumberPicker(context).apply { minValue = 1900; maxValue = 2100 }
    private val monthPicker = NumberPicker(context).apply { minValue = 1; maxValue = 12 }
    private val dayPicker = NumberPicker(context).apply { minValue = 1 }
    private var listener: OnDateChangedListener? = null

    init {
        orientation = HORIZONTAL
        for (picker in listOf(yearPicker, monthPicker, dayPicker)) {
            picker.setOnValueChangedListener { _, _, _ -> onPicked() }
            addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun init(calendar: Calendar) {
        // Copies only the time, so later wheel turns leave the caller's Calendar untouched.
        this.calendar.timeInMillis = calendar.timeInMillis
        showDate()
    }

    fun setOnDateChangedListener(listener: OnDateChangedListener) {
        this.listener = listener
    }

    private fun onPicked() {
        // Setting day 1 first keeps the month from rolling over: day 31 moved to a 30-day month
        // becomes 30, not the 1st of the next month.
        calendar.set(yearPicker.value, monthPicker.value - 1, 1)
        calendar.set(Calendar.DAY_OF_MONTH, minOf(dayPicker.value, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        showDate()
        listener?.onDateChanged(CalendarData(calendar.clone() as Calendar))
    }

    private fun showDate() {
        yearPicker.value = calendar.get(Calendar.YEAR)
        monthPicker.value = calendar.get(Calendar.MONTH) + 1
        // The maximum is set before the value, so a day above the old maximum is not clipped.
        dayPicker.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayPicker.value = calendar.get(Calendar.DAY_OF_MONTH)
    }

    class CalendarData(val calendar: Calendar)

    fun interface OnDateChangedListener {
        fun onDateChanged(data: CalendarData)
    }
}
