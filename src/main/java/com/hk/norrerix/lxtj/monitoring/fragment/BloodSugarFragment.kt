/*
 * Shows the blood sugar screen: a calendar, a header summarising the newest record dated today,
 * and a grid of the four newest stored records. Taps on the tip, "more", add and year-month views
 * go through small listener classes into private companion functions, which open dialogs or
 * activities and pass this fragment along as the callback. When control comes back through
 * onResult, or through onActivityResult with request 102 and result 103, the header and list are
 * refreshed from BloodSugarRecordStore. The year, month and day fields hold the chosen date, which
 * setSelectedDate writes and the date picker reads.
 */
package com.hk.norrerix.lxtj.monitoring.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseFragment
import com.hk.norrerix.lxtj.monitoring.activity.AddBoolSugarActivity
import com.hk.norrerix.lxtj.monitoring.activity.HistoryXueTangActivity
import com.hk.norrerix.lxtj.monitoring.adt.BoolSugarHistoryAdapter
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean
import com.hk.norrerix.lxtj.monitoring.view.CalendarXueTangView
import com.hk.norrerix.lxtj.monitoring.view.OnSingleChooseListener
import com.tencent.mmkv.MMKV

import d.v.AppHelper

import app.monitoring.dialog.AddDataDialog
import app.monitoring.dialog.picker.CalendarDateDialog
import app.monitoring.dialog2.SugarTypeDialog
import app.monitoring.callback.ResultCallback
import app.monitoring.level.SugarValidator
import app.monitoring.pressure.PressureUtil as SugarHelper
import app.monitoring.listener.AddDataCallback
import app.monitoring.listener.BloodSugarDateListener
import app.monitoring.store.BloodSugarRecordStore

import org.jetbrains.anko.backgroundResource

class BloodSugarFragment : BaseFragment<BloodSugarViewModel>(), ResultCallback {

    /**
     * Created on first need in updateBottomList and then reused, so repeated refreshes do not
     * stack new guide dialogs on top of one another.
     */
    private  var guideDialog: AddDataDialog? = null
    /**
     * year, month and day stay 0 until initView calls setSelectedDate, and only setSelectedDate
     * writes them.
     */
    private var year = 0
    private var month=0
    private var day=0
    /**
     * Gives each SugarValidator level a header label and background image; a level missing from
     * this map leaves the header untouched, because the let block is skipped.
     */
    private val levelInfoMap: Map<SugarValidator.SugarLevel, Pair<String, Int>> = mapOf(
        SugarValidator.SugarLevel.LOW to ("低血糖" to R.mipmap.bg_bool_sugar_down),
        SugarValidator.SugarLevel.NORMAL to ("正常" to R.mipmap.icon_blood_sugar),
        SugarValidator.SugarLevel.HIGH to ("高血糖" to R.mipmap.bg_bool_sugar_hight)
    )
    private val helper = SugarHelper()
    private val levelClassifier = SugarValidator()
    /**
     * Called back by the add and history activities, which receive this fragment as their
     * ResultCallback. The status string is ignored, and the calendar selection jumps back to
     * today.
     */
    override fun onResult(status: String) {
        updateTodayRecord()  // 更新“今日记录”
        updateBottomList()   // 更新底部历史记录列表
        (requireView().findViewById<CalendarXueTangView>(R.id.cv_xuetang_calendar)).today()
    }


    /**
     * Read once as [year, month, day]; initView uses indexes 0 to 2 to seed both the calendar and
     * the selected-date fields.
     */
    private var currentDate: IntArray = AppHelper.today()

    override fun getLayoutId(): Int {
        return R.layout.fragment_blood_sugar
    }

    override fun initView() {

        // The calendar takes dot-separated strings: "year.month" for the page it opens on and
        // "year.month.day" for the selected cell, with no zero padding.
        requireView().findViewById<CalendarXueTangView>(R.id.cv_xuetang_calendar).setInitDate(currentDate[0].toString() + "." + currentDate[1].toString()).setSingleDate(currentDate[0].toString() + "." + currentDate[1].toString() + "." + currentDate[2].toString()).init()


        requireView().findViewById<CalendarXueTangView>(R.id.cv_xuetang_calendar).setOnSingleChooseListener(
            BloodSugarHolder(this))
        // The pager reports an int array that onPagerChanged reads as year, month and day; a null
        // array changes nothing.
        requireView().findViewById<CalendarXueTangView>(R.id.cv_xuetang_calendar).setOnPagerChangeListener { i, iArr ->


            onPagerChanged(this, i, iArr)
        }
      // Each listener holds the fragment and forwards to one private companion function, so these
      // click paths match the public on...Click entry points.
      AppHelper.onClick( requireView().findViewById<TextView>(R.id.tv_xuetang_tip), BloodSugarTipAction(this))
      AppHelper.onClick(    requireView().findViewById<TextView>(R.id.tv_xuetang_record_more), BloodSugarHistoryAction(this))
      AppHelper.onClick(     requireView().findViewById<ImageView>(R.id.iv_xuetang_jskb_add), BloodSugarAddAction(this))

       AppHelper.onClick(  requireView().findViewById<TextView>(R.id.tv_xuetang_solar), BloodSugarDateAction(this))


        // Must run before any click can open the date picker, which reads year, month and day.
        setSelectedDate(currentDate[0], currentDate[1], currentDate[2]) // 初始化显示今天

        updateTodayRecord()
        //加载底部历史数据列表
        updateBottomList()
        // 设置备案按钮点击事件
        bindBeiAnClick(requireView().findViewById<LinearLayout>(R.id.tv_setting_bah))

    }



    /**
     * Only stores the date and relabels the header with year and month; no records are reloaded,
     * and the day is kept only for the date picker.
     */
    fun setSelectedDate(y: Int, m: Int, d: Int) {
        year = y
        month = m
        day = d
        requireView().findViewById<TextView>(R.id.tv_xuetang_solar).text = "$y" + "年" + "$m" + "月"
    }





    /**
     * 更新今日血糖数据显示
     */
    private fun updateTodayRecord() {
        // The same [year, month, day] form that openAddRecord stamps on new records.
        val today = AppHelper.today()
        // A record counts as today's only when its date array matches AppHelper.today() element by element.
        // Comparing the arrays by reference would never match.
        val todayRecords = BloodSugarRecordStore.getRecords().filter { it.data.contentEquals(today) }

        if (todayRecords.isNotEmpty()) {
            // The last match in store order is taken as the newest, so this depends on the store
            // appending records in the order they were added.
            val latest = todayRecords.last()

            // 使用 LevelClassifier 统一分级
            val level = levelClassifier.classify(latest.xtz)
            // The destructuring splits the Pair into the label text and the background resource.
            levelInfoMap[level]?.let { (levelText, bgRes) ->

                requireView().findViewById<ImageView>(R.id.iv_xuetang_bg).backgroundResource = bgRes
                requireView().findViewById<TextView>(R.id.tv_xuetang_record).text = levelText
                requireView().findViewById<TextView>(R.id.tv_xuetang_record_tip).text = level.tip
                requireView().findViewById<TextView>(R.id.tv_xuetang_xtz).text = latest.xtz.toString()
            }
        } else {
            // With nothing recorded today, the header falls back to placeholder text and the
            // normal-level image.
            requireView().findViewById<TextView>(R.id.tv_xuetang_record).text = "暂无记录"
            requireView().findViewById<TextView>(R.id.tv_xuetang_record_tip).text = ""
            requireView().findViewById<TextView>(R.id.tv_xuetang_xtz).text = "--"
            requireView().findViewById<ImageView>(R.id.iv_xuetang_bg).backgroundResource = R.mipmap.icon_blood_sugar
        }
        // Each header refresh also rebuilds the history list and checks the guide dialog again.
        updateBottomList()
    }


    /**
     * 底部历史记录列表
     */
    fun updateBottomList() {
        // 不论首次安装与否，先处理 AddDataDialog 的显示控制
        // A missing key decodes as false, so on a fresh install the guide dialog is shown and the
        // add button is hidden until something stores true under this key.
        val isFirst = MMKV.defaultMMKV().decodeBool("isFirstXueTang")

        // While the flag is false, the add icon is hidden and the guide dialog takes its place as
        // the way to add data.
        if (!isFirst) {

            requireView().findViewById<ImageView>(R.id.iv_xuetang_jskb_add).visibility = View.GONE

            // 未在显示时弹出 AddDataDialog
            if (guideDialog == null) {
                guideDialog = AddDataDialog(requireActivity())
            }
            // Only a dialog that is not already on screen gets the listener attached and is shown,
            // so a refresh while it is open does nothing to it.
            if (!guideDialog!!.isShowing) {
                // 注册弹窗回调
                guideDialog!!.listener = app.monitoring.listener.BloodSugarCalendarCallback(this)
                guideDialog!!.show()
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_xuetang_jskb_add).visibility = View.VISIBLE
        }

        // 取本地保存的记录
        val all = BloodSugarRecordStore.getRecords()
        // With no records, the section is hidden and the method returns before any adapter is
        // attached.
        if (all.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_bottom_data).visibility = View.GONE
            return
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_bottom_data).visibility = View.VISIBLE
        }
        // 设置适配器
        requireView().findViewById<RecyclerView>(R.id.rcv_xt).layoutManager = GridLayoutManager(requireContext(), 2,RecyclerView.VERTICAL,false)
        // A new adapter replaces the old one on every refresh, and a null animator skips the
        // change animations.
        requireView().findViewById<RecyclerView>(R.id.rcv_xt).itemAnimator = null
        val adapter = BoolSugarHistoryAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_xt).adapter = adapter

        // 点击监听事件
        adapter.setOnItemClickListener { clickedAdapter, view, position ->
          onHistoryItemClick(adapter,this,clickedAdapter,view,position)
        }

        // asReversed puts the newest record first, and take(4) keeps four of them; for records a
        // to f, the grid shows f, e, d, c.
        adapter.setList(all.asReversed().take(4)) // 展示最新4条
    }

    // 日历回调
    public class BloodSugarCalendarCallback(private val hostFragment: BloodSugarFragment):AddDataCallback{
        /**
         * Hands date picking to the calendar view's own picker.
         */
        override fun onCalendar() {
            (hostFragment.requireView().findViewById<CalendarXueTangView>(R.id.cv_xuetang_calendar)).callCalendar()
        }
    }

    /**
     * Moves the calendar selection and the header label to the date picked in CalendarDateDialog;
     * no records are reloaded.
     */
    public class BloodSugarRecordCallback(private val hostFragment: BloodSugarFragment):CalendarDateDialog.OnDateSelectedListener{
        override fun onDateSelected(year: Int,  month: Int, day: Int) {
            // 更新日历选中的时间
            (hostFragment.requireView().findViewById<CalendarXueTangView>(R.id.cv_xuetang_calendar)).setSingleDate("$year.$month.$day")
            //更新日历显示的时间
            hostFragment.setSelectedDate(year, month, day)
        }

        fun loadRecordData(year: Int, month: Int, day: Int) {

        }
    }


    //点击血糖类型说明
    public class  BloodSugarTipAction(private var hostFragment: BloodSugarFragment): View.OnClickListener{
        override fun onClick(v: View?) {
            showTipDialog(hostFragment)
        }

    }

    //点击最近记录
    public class  BloodSugarHistoryAction(private var hostFragment: BloodSugarFragment): View.OnClickListener{
        override fun onClick(v: View?) {
            openHistory(hostFragment)
        }

    }

    //点击加号
    public class  BloodSugarAddAction(private var hostFragment: BloodSugarFragment): View.OnClickListener{
        override fun onClick(v: View?) {
            openAddRecord(hostFragment)
        }


    }

    //点击年月，选择日期
    public class  BloodSugarDateAction(private var hostFragment: BloodSugarFragment): View.OnClickListener{
        override fun onClick(v: View?) {
            showEditDialog(hostFragment)
        }

    }

    /**
     * Bridges calendar cell taps to setSelectedDate. If any part is null or not numeric, the tap
     * is ignored, while "07" parses as 7.
     */
    public class  BloodSugarHolder(private var hostFragment: BloodSugarFragment): OnSingleChooseListener{
        override fun singleDate(year: String?, month: String?, day: String?) {
            val y = year?.toIntOrNull() ?: return
            val m = month?.toIntOrNull() ?: return
            val d = day?.toIntOrNull() ?: return

            //更新选中的日期
            hostFragment.setSelectedDate(y, m, d)
        }
    }

    // Called by the listener classes of app.monitoring.listener: add, history, level table, date picker.
    fun onAddClick() = openAddRecord(this)
    fun onHistoryClick() = openHistory(this)
    fun onTipClick() = showTipDialog(this)
    fun onDateClick() = showEditDialog(this)

    /**
     * The helpers take the fragment as an argument so the static nested listener classes can share
     * them.
     */
    companion object {
        private fun openAddRecord(fragment: BloodSugarFragment) {
            // 获取当前日期的时间
            val record = RecordXueTangBean(
                data = AppHelper.today(), // 获取当前日期
                time = AppHelper.now() // 获取当前时间
            )
            // A new record is stamped with the current date and time, and the fragment is passed
            // so the activity can call onResult.
            AddBoolSugarActivity.start(fragment.requireActivity(), record, fragment)
        }

        private fun openHistory(fragment: BloodSugarFragment) {
            // Set through a static field before the activity starts, so the history screen can
            // reach this fragment's onResult.
            HistoryXueTangActivity.resultCallback = fragment
            val ctx = fragment.requireActivity()
            ctx.startActivity(Intent(ctx, HistoryXueTangActivity::class.java))
        }

        private fun showEditDialog(fragment: BloodSugarFragment) {
            // The picker opens on the date last stored by setSelectedDate.
            val calendarDateDialog = CalendarDateDialog(fragment.requireActivity(), fragment.year, fragment.month, fragment.day)



            calendarDateDialog.listener = BloodSugarRecordCallback(fragment)
            calendarDateDialog.show()



        }

        private fun showTipDialog(fragment: BloodSugarFragment) {
            SugarTypeDialog(fragment.requireActivity()).show()
        }

        // The page index is not used; only the date array matters.
        private fun onPagerChanged(fragment: BloodSugarFragment, page: Int, result: IntArray?) {
            if (result != null) {
                fragment.setSelectedDate(result[0], result[1], result[2])
            }
        }

        private fun onHistoryItemClick(adapter: BoolSugarHistoryAdapter, fragment: BloodSugarFragment, clickedAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // getOrNull returns null when the position lies outside the adapter's data, and then
            // the click does nothing.
            val bean = adapter.data.getOrNull(position)
            bean?.let {
                AddBoolSugarActivity.start(fragment.requireActivity(), it, fragment)
            }
        }



    }




    override fun initData() {

    }

    /**
     * Only the pair request 102 with result 103 triggers a refresh; other results are only passed
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 当血糖添加/编辑完成时刷新数据
        if (requestCode == 102 && resultCode == 103) {
            updateTodayRecord()
            updateBottomList()
        }
    }





    override fun onDestroyView() {
        super.onDestroyView()

    }

}
