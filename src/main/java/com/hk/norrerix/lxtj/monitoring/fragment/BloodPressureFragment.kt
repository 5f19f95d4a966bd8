/*
 * Drives the blood pressure screen: a calendar, the latest reading for today turned into a level
 * that picks the background, label and advice, and a two-column grid of up to four recent records.
 * All records come from BloodPressureRecordStore. initView wires the calendar and click handlers,
 * stores the shown date and then redraws both areas. After a record changes, onActivityResult
 * (request 100, result 101) or onMessage redraws them again. The year, month and day fields are
 * set by setCurrentDate and read by the date picker, and every step goes through requireView(), so
 * these methods need the fragment's view to exist.
 */
package com.hk.norrerix.lxtj.monitoring.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseFragment
import com.hk.norrerix.lxtj.monitoring.activity.AddBoolPressureActivity
import com.hk.norrerix.lxtj.monitoring.activity.HistoryBoolPressureActivity
import com.hk.norrerix.lxtj.monitoring.adt.BoolPressureHistoryAdapter
import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean
import com.hk.norrerix.lxtj.monitoring.view.CalendarXueYaView
import com.tencent.mmkv.MMKV

import common.util.DateUtil
import common.util.onViewClick

import app.monitoring.dialog.AddDataDialog
import app.monitoring.dialog.picker.BloodPressureTypeDialog
import app.monitoring.dialog.picker.CalendarDateDialog
import app.monitoring.listener.BloodPressureCalendarCallback
import app.monitoring.listener.BloodPressureDateListener
import app.monitoring.listener.BloodPressureHolder
import app.monitoring.callback.MessageCallback
import app.monitoring.pressure.PressureClassifier
import app.monitoring.pressure.PressureClassifier.PressureLevel
import app.monitoring.pressure.PressureUtil
import app.monitoring.store.BloodPressureRecordStore

import org.jetbrains.anko.backgroundResource

class BloodPressureFragment : BaseFragment<BloodPressureViewModel>() , MessageCallback {

    /**
     * Maps each level the classifier returns to a background; a level missing here falls back to
     * icon_monitoring_bg in refreshTodayRecord.
     */
    private val hypertensionBackgrounds = mapOf(
        PressureLevel.NORMAL to R.mipmap.icon_monitoring_bg,
        PressureLevel.LOW to R.mipmap.bg_xueya_one,
        PressureLevel.HIGH to R.mipmap.bg_xueya_three,
        PressureLevel.HYPERTENSION_1 to R.mipmap.bg_xueya_four,
        PressureLevel.HYPERTENSION_2 to R.mipmap.bg_xueya_five,
        PressureLevel.HYPERTENSION_3 to R.mipmap.bg_xueya_six
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_blood_pressure
    }

    override fun initData() {
    }

    /**
     * Shown date, written only by setCurrentDate and passed to the date picker; all three stay 0
     * until initView runs.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private val repository = PressureUtil()
    private val classifier : PressureClassifier =  PressureClassifier()
    /**
     * Read as [year, month, day] through indexes 0 to 2, and captured once when the fragment is
     * constructed.
     */
    private var currentDate : IntArray = DateUtil.getCurrentDate()

    override fun initView() {
        // Opens the calendar on the month "year.month" and selects the single day "year.month.day"
        // from currentDate.
        requireView().findViewById<CalendarXueYaView>(R.id.cv_xueya_calendar).setInitDate("${currentDate[0]}.${currentDate[1]}").setSingleDate("${currentDate[0]}.${currentDate[1]}.${currentDate[2]}").init()
        requireView().findViewById<CalendarXueYaView>(R.id.cv_xueya_calendar).setOnSingleChooseListener(BloodPressureHolder(this))
        // Paging the calendar moves the stored date and header to the page's date through
        // onPagerChange.
        requireView().findViewById<CalendarXueYaView>(R.id.cv_xueya_calendar).setOnPagerChangeListener { position, date -> onPagerChange(this, position, date) }
        requireView().findViewById<TextView>(R.id.tv_xueya_tip).onViewClick { showInfoDialog(this) }
        requireView().findViewById<TextView>(R.id.tv_xueya_record_more).onViewClick { startHistoryActivity(this) }
        requireView().findViewById<ImageView>(R.id.iv_xueya_jskb_add).onViewClick { startAddRecordActivity(this) }
        requireView().findViewById<TextView>(R.id.tv_xueya_solar).onViewClick { showDatePickerDialog(this) }
        // Stores the date before the refreshes so the date picker has a starting value.
        setCurrentDate(currentDate[0], currentDate[1], currentDate[2])
        refreshTodayRecord()
        refreshRecordList()
        bindBeiAnClick(requireView().findViewById<LinearLayout>(R.id.tv_setting_bah))
    }

    /**
     * The header shows only year and month; day is kept so the date picker can open on it.
     */
    fun setCurrentDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        requireView().findViewById<TextView>(R.id.tv_xueya_solar).setText("${year}年${month}月")
    }

    /**
     * Created on first need and reused, and shown only when not already showing, so repeated
     * refreshes do not stack dialogs.
     */
    private var guideDialog: AddDataDialog?=null
    fun refreshRecordList(){
        // MMKV's decodeBool returns false for a missing key, so until the flag is stored as true
        // the add icon is hidden and the guide dialog is shown.
        val isFirst = MMKV.defaultMMKV().decodeBool("isFirstXueYa")
        if (isFirst){
            requireView().findViewById<ImageView>(R.id.iv_xueya_jskb_add).visibility = View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.iv_xueya_jskb_add).visibility = View.GONE
            if (guideDialog==null){
                guideDialog =  AddDataDialog(requireActivity())
            }
            if (!guideDialog!!.isShowing){
                guideDialog!!.listener = BloodPressureCalendarCallback(this)
                guideDialog!!.show()
            }
        }
        val data = BloodPressureRecordStore.getRecords()
        // With no stored records the whole bottom section is hidden and no adapter is built.
        if (data.isEmpty()){
            requireView().findViewById<LinearLayout>(R.id.ll_bottom_data).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_bottom_data).visibility = View.VISIBLE
            val rcv = requireView().findViewById<RecyclerView>(R.id.rcv_xy)
            // A new layout manager and adapter are built on every call, replacing the previous
            // ones.
            rcv.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
            rcv.itemAnimator = null
            val adapter = BoolPressureHistoryAdapter()
            requireView().findViewById<RecyclerView>(R.id.rcv_xy).adapter = adapter
            adapter.setOnItemClickListener { _, _, i ->
                val record = adapter.data.getOrNull(i) ?: return@setOnItemClickListener
                AddBoolPressureActivity.start(requireActivity(), record, this)
            }
            // Last four in store order, last first: for stored r1..r6 the grid shows r6, r5, r4,
            // r3.
            val lastFour = data.asReversed().take(4)
            adapter.setList(lastFour)
        }
    }

    /**
     * Picks today's records by comparing each record's date array element by element with today's,
     * and shows the last match.
     */
    private fun refreshTodayRecord(){
        val today = DateUtil.getCurrentDate()
        val todayRecords = BloodPressureRecordStore.getRecords().filter { it.data.contentEquals(today) }
        val isToday = todayRecords.isNotEmpty()

        if (isToday){
            val todayRecord = todayRecords.last()
            // Level comes from the record's ssy and szy values, which are also shown as text
            // below.
            val conclusion = classifier.classify(todayRecord.ssy, todayRecord.szy)
            requireView().findViewById<ImageView>(R.id.iv_xueya_bg).backgroundResource = hypertensionBackgrounds[conclusion] ?: R.mipmap.icon_monitoring_bg
            requireView().findViewById<TextView>(R.id.tv_xueya_record).text = conclusion.label
            requireView().findViewById<TextView>(R.id.tv_xueya_record_tip).text = conclusion.advice
            requireView().findViewById<TextView>(R.id.tv_xueya_ssy).text = todayRecord.ssy.toString()
            requireView().findViewById<TextView>(R.id.tv_xueya_szy).text = todayRecord.szy.toString()
        }else{
            // Resets every field so a reading from an earlier refresh is not left on screen.
            requireView().findViewById<TextView>(R.id.tv_xueya_record).text = "暂无数据"
            requireView().findViewById<TextView>(R.id.tv_xueya_record_tip).text = ""
            requireView().findViewById<TextView>(R.id.tv_xueya_ssy).text = "--"
            requireView().findViewById<TextView>(R.id.tv_xueya_szy).text = "--"
            requireView().findViewById<ImageView>(R.id.iv_xueya_bg).backgroundResource = R.mipmap.icon_monitoring_bg
        }
        // Ends by redrawing the list, so the guide dialog check and the grid run on every today
        // refresh too.
        refreshRecordList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result pair triggers a redraw; any other result is ignored.
        if (requestCode == 100 && resultCode == 101){
            refreshTodayRecord()
            refreshRecordList()
        }
    }

    /**
     * status is not read; besides redrawing, the calendar jumps back to today.
     */
    override fun onMessage(status : String){
        refreshTodayRecord()
        refreshRecordList()
        requireView().findViewById<CalendarXueYaView>(R.id.cv_xueya_calendar).today()
    }

    // Called by the listener classes of app.monitoring.listener: add, history, level table, date picker.
    fun onAddClick() = startAddRecordActivity(this)
    fun onHistoryClick() = startHistoryActivity(this)
    fun onTipClick() = showInfoDialog(this)
    fun onDateClick() = showDatePickerDialog(this)

    private fun startAddRecordActivity(fragment: BloodPressureFragment){
        val context = fragment.requireActivity()
        val currentDate = DateUtil.getCurrentDate()
        val currentTime = DateUtil.getCurrentTime()
        // A new record is prefilled with the current date and time before the add screen opens.
        val record = RecordBloodPressureBean(data = currentDate, time = currentTime)
        AddBoolPressureActivity.start(context,record,fragment)
    }

    private fun startHistoryActivity(fragment: BloodPressureFragment) {
        val context = fragment.requireActivity()
        val intent = android.content.Intent(context, HistoryBoolPressureActivity::class.java)
        // The fragment is handed over through a static field on the activity, which is started
        // with startActivity and so never reaches onActivityResult.
        HistoryBoolPressureActivity.resultCallback = fragment
        context.startActivity(intent)
    }

    private fun showDatePickerDialog(fragment: BloodPressureFragment) {
        val context = fragment.requireActivity()
        // The picker opens on the stored year, month and day, and BloodPressureDateListener
        // receives the choice.
        CalendarDateDialog(context, fragment.year, fragment.month, fragment.day).apply {
            listener = BloodPressureDateListener(fragment)
        }.show()
    }

    private fun showInfoDialog(fragment: BloodPressureFragment) {
        // Returns without a dialog when the fragment has no context.
        val context = fragment.context ?: return
        BloodPressureTypeDialog(context).show()
    }

    /**
     * The position argument is unused. The array is read as year, month and day, so it needs at least
     * three elements, and null is ignored.
     */
    private fun onPagerChange(fragment: BloodPressureFragment, position: Int, date: IntArray?){
        date?.let { fragment.setCurrentDate(it[0],it[1],it[2]) }
    }

}
