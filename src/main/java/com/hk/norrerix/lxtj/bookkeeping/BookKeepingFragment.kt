/*
 * Shows one month of cached bookkeeping records as a swipeable list grouped by day, with that
 * month's income and expense totals above it. currentMonth, a "yyyy-MM" string, selects the cached
 * entry to show. Pull-down, pull-up, the month chooser and returning from the add or details
 * screens each set currentMonth or the two loading flags and then call refreshBillList, which
 * rebuilds the shared sections list that the adapter renders. Swipe-to-delete edits the cached
 * list in place, subtracts the removed amounts from the stored totals, saves the list and redraws.
 * The flags must be set before each refreshBillList call because they decide whether the list
 * slides in.
 */
package com.hk.norrerix.lxtj.bookkeeping

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import bookkeeping.ui.RefreshAnimationListener
import app.storage.EventHelper
import app.storage.FastBillCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseFragment
import com.hk.norrerix.lxtj.bookkeeping.adt.FastAccountMonthBillAdapter
import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeBillBean
import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeSection
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.recyclerview.SwipeMenuLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import rx.Observable
import ui.TitleBarHelper
import e.b.a.b.a
import e.b.a.c.e_2
import e.b.a.e.f_2
import com.jakewharton.rxbinding.view.RxView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem

class BookKeepingFragment : BaseFragment<BookKeepVM>() {
    /**
     * Created in initView; other code reaches it through ?. or a null check, so calls made before
     * initView do nothing.
     */
    private var adapter: FastAccountMonthBillAdapter? = null
    /**
     * True only while a pull-down month switch is loading; refreshBillList then plays the slide-in
     * animation and turns pull gestures off.
     */
    private var isRefreshing = false
    /**
     * True only while a pull-up month switch is loading; every other entry point clears it before
     * refreshing.
     */
    private var isLoadingMore = false
    /**
     * Zero-padded "yyyy-MM", so plain string order matches calendar order, which isEarlierDate
     * depends on.
     */
    private var currentMonth =""
    /**
     * The same list instance is handed to the adapter, so refreshes clear and refill it in place
     * and then notify; row positions from clicks and swipe menus index into it.
     */
    private var sections = mutableListOf<FastHomeSection>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_bookkeeping
    }

    override fun initView() {
        // Pairs with onResume, which resets this key to false once it reads true.
        d.v.AppHelper.putMmkv("isFirst3",true)

        TitleBarHelper.setupTitle(requireActivity(), requireView().findViewById<FrameLayout>(R.id.rl_title))

        // 初始化显示当前月份
        val dateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val calendar = Calendar.getInstance()
        // For example, March 2024 formats as "2024-03"; setYearMonth splits this into the year and
        // month labels.
        currentMonth = dateFormat.format(calendar.time)
        setYearMonth(currentMonth)
        calendar.add(Calendar.MONTH, -1)
        val lastMonth = dateFormat.format(calendar.time)
        calendar.add(Calendar.MONTH, +2)
        val nextMonth = dateFormat.format(calendar.time)


        // 设置RecyclerView
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).apply {
            this.layoutManager = layoutManager
            // The creator runs when a row's menu is built; only the right-hand menu gets the
            // delete item.
            setSwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
                createSwipeMenu(this@BookKeepingFragment,swipeLeftMenu, swipeRightMenu, viewType)
            }
            // adapterPosition is used directly as an index into sections by onDeleteMenuClick.
            setOnItemMenuClickListener { menuBridge, adapterPosition ->
                onDeleteMenuClick(this@BookKeepingFragment,menuBridge, adapterPosition)
            }
        }

        // Passing sections itself, not a copy, lets refreshBillList update the rows with
        // notifyDataSetChanged alone.
        adapter = FastAccountMonthBillAdapter(sections)
        requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).adapter = adapter
        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onBillItemClick(this@BookKeepingFragment,adapter, view, position)
        }

        // 加载数据
        refreshBillList()
    }

    override fun initData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Set before refreshBillList so the new month slides in from above.
                    isRefreshing = true
                    isLoadingMore = false
                    val billCache = FastBillCache.getInstance()
                    val list = billCache.getBills("billInfoList")
                    var month: String? = null
                    if (list != null) {

                        for (billInfo in list) {
                            // Takes the first cached entry whose month is later than the current
                            // one; with current "2024-03" and entries "2024-01", "2024-05",
                            // "2024-04", it picks "2024-05" because that is met first.
                            if(billInfo.date != currentMonth && isEarlierDate(currentMonth,billInfo.date)){
                                month = billInfo.date
                                break
                            }
                        }
                    }
                    if(month != null){
                        currentMonth = month
                        setYearMonth(currentMonth)
                        refreshBillList()
                    }
                    else {
                        // No later month exists, so only the spinner is stopped and the shown
                        // month stays.
                        finishLoading()
                    }
                }

                // Left empty because the load-more listener set just below replaces this one.
                override fun onLoadMore(refreshLayout: RefreshLayout) {

                }
            })

        // Without this, scrolling to the end of the list could switch the month with no pull-up
        // gesture.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            isRefreshing = false
            isLoadingMore = true
            val billCache = FastBillCache.getInstance()
            val list = billCache.getBills("billInfoList")
            var month: String? = null
            if (list != null) {
                for (billInfo in list) {
                    // Load-more mirrors the pull-down handler with the arguments swapped: the list
                    // is kept in ascending order, so the last earlier month is the previous one.
                    if(billInfo.date != currentMonth && isEarlierDate(billInfo.date,currentMonth)){
                        // No break here, so each later match overwrites the earlier one and the
                        // last earlier month in cache order wins.
                        month = billInfo.date
                    }
                }
            }
            if(month != null){
                currentMonth = month!!
                setYearMonth(currentMonth)
                refreshBillList()
            }
            else {
                finishLoading()
            }
        }

        // 添加账单按钮
        val DEFAULT_THROTTLE_SECOND = 1L
        // Request code 100 is shared with the details screen, so onActivityResult reloads the
        // month after either screen closes.
        val openAddBill: EventHelper.Action = object : EventHelper.Action {
            override fun run() {
                startActivityForResult(Intent(activity, AddBookKeepingActivity::class.java), 100)
            }
        }
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap opens one screen.
        RxView.clicks(requireView().findViewById<ImageView>(R.id.iv_append_bill))
            .throttleFirst(DEFAULT_THROTTLE_SECOND, TimeUnit.SECONDS)
            .subscribe { v: Void? -> EventHelper.invokeAction(openAddBill, v) }

        // 月份选择
        val openMonthPicker: EventHelper.Action = object : EventHelper.Action {
            override fun run() {
                MobclickAgent.onEvent(activity, "chooseMonth")
                // currentMonth is always "yyyy-MM", so arr[0] is the year and arr[1] the month.
                val arr = currentMonth.split("-")
                // 控制时间范围
                val startDate = Calendar.getInstance()
                // The chooser accepts dates from 1 January 1900 up to 1 January 2100.
                startDate.set(1900, Calendar.JANUARY, 1)

                val endDate = Calendar.getInstance()
                endDate.set(2100, Calendar.JANUARY, 1)

                val selectedDate = Calendar.getInstance()
                // Calendar months start at zero, hence the minus one; "2024-03" sets year 2024 and
                // month index 2, day 1.
                selectedDate.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, 1)
                val whiteColor = ContextCompat.getColor(requireContext(), R.color.white)
                val darkColor = requireContext().getColor(R.color.color_333333)

                // 配置月份选择器：只显示年、月
                val options = a(2)
                options.B = activity
                // The chosen date is passed to onMonthSelected, which formats it back to
                // "yyyy-MM".
                options.a = e_2 { date, v ->
                    onMonthSelected(this@BookKeepingFragment, date, v)
                }
                options.e = booleanArrayOf(true, true, false, false, false, false)
                options.D = "取消"
                options.C = "确定"
                options.M = 20
                options.L = 20
                options.E = "选择月份"
                options.T = false
                options.k = false
                options.J = whiteColor
                options.H = darkColor
                options.F = darkColor
                options.G = darkColor
                options.I = whiteColor
                options.f = selectedDate
                options.g = startDate
                options.h = endDate
                options.m = "年"
                options.n = "月"
                options.o = ""
                options.p = ""
                options.q = ""
                options.r = ""
                options.U = false
                options.S = false

                f_2(options).e()
            }
        }
        RxView.clicks(requireView().findViewById<LinearLayout>(R.id.ll_month_choose))
            .throttleFirst(DEFAULT_THROTTLE_SECOND, TimeUnit.SECONDS)
            .subscribe { v: Void? -> EventHelper.invokeAction(openMonthPicker, v) }
    }

    /**
     * Compares the strings character by character; "2023-09" < "2023-10" gives true because '0' <
     * '1' at the sixth character. This only follows calendar order for zero-padded "yyyy-MM".
     */
    private fun isEarlierDate(nowDate :String,compareDate: String) :Boolean{
        return nowDate.compareTo(compareDate)<0
    }

    // 刷新账单列表
    private fun refreshBillList() {
        // 从缓存中获取指定月份的账单数据

        val billCache = FastBillCache.getInstance()
        // The whole cached list is read on every refresh; a null result is treated like a month
        // with no bills.
        val list = billCache.getBills("billInfoList")
        var bill : FastHomeBillBean? = null
        if (list != null) {
            // Only the first entry with an exactly matching month is used; later duplicates are
            // ignored.
            val billInfo =  list.firstOrNull { it.date ==  currentMonth}
            if(billInfo != null)
                bill = billInfo.jzHomeBillBean
        }

        if (bill != null) {
            // Cleared before refilling so rows from the previously shown month do not remain.
            sections.clear()
            // Stops any slide-in still running from an earlier refresh before a new one may start.
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).clearAnimation()

            // 更新收入支出
            val tvIncome = requireView().findViewById<TextView>(R.id.tv_income)
            // The month totals come straight from the stored strings; setAmountText only shortens
            // zero and scales the font.
            setAmountText(tvIncome, bill.totalIncomeAmount)
            val tvExpend = requireView().findViewById<TextView>(R.id.tv_expend)
            setAmountText(tvExpend, bill.totalExpenditureAmount)

            val lastMonth = bill.lastMonth
            val nextMonth = bill.nextMonth

            // 更新账单列表
            bill.dailyBillDetailList?.forEach {  dayBill ->
                sections.add(FastHomeSection(true, dayBill))

                // Each day adds one header row followed by its entries, so two days with three and
                // one entries give six rows.
                dayBill.userAccountBooks?.forEach {  subBill ->
                    sections.add(FastHomeSection(subBill))
                }

            }

            // A month entry that has no day rows still shows the empty state, and showNoBill
            // resets both totals to "0".
            if (sections.isNotEmpty()) {
                requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.GONE
            } else {
                showNoBill()
            }
            // Needed because sections was changed in place and the adapter holds the same list.
            adapter?.notifyDataSetChanged()
            if (isLoadingMore) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            }

            // After a pull-down switch, gestures and header/footer height are turned off for the
            // duration of the animation.
            if (isRefreshing) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setHeaderHeight(0f)
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setFooterHeight(0f)
                // Moves the list from 1000 px above its place down to its resting position over
                // 400 ms.
                val animUp = TranslateAnimation(0f, 0f, -1000f, 0f)
                animUp.duration = 400
                animUp.isFillEnabled = true
                animUp.fillAfter = false
                animUp.setAnimationListener(RefreshAnimationListener(this))
                requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).animation = animUp
                animUp.startNow()
                // The new month starts at its first row, not at the previous month's scroll
                // offset.
                requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).scrollToPosition(0)
            }
        } else {
            // 没有账单
            sections.clear()
            // The list is emptied even when no cached entry exists, so stale rows from the last
            // month are cleared.
            if(adapter!=null) adapter!!.notifyDataSetChanged()
            showNoBill()
        }

        // 重置状态
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        // Both are finished on every path, whichever gesture started the load.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
    }

    /**
     * "0.0" and "0.00" are shown as "0"; any other string, such as "-5.00", is shown unchanged.
     */
    private fun setAmountText(textView: TextView, amount: String) {
        if(amount == "0.0" || amount == "0.00"){
            textView.text = "0"
        }
        else{
            textView.text = amount

        }

        // Longer amounts get a smaller font: "12345678.90" (11 chars) uses 16, "123456.78" (9)
        // uses 19, and "120.00" uses 25.
        textView.setTextSize(if(amount.length > 10) 16f else if(amount.length > 8) 19f else 25f)
    }

    /**
     * Used both for a missing month and for a month with no rows; it also zeroes the two total
     * labels.
     */
    private fun showNoBill() {
        requireView().findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_income).text = "0"
        requireView().findViewById<TextView>(R.id.tv_expend).text = "0"
    }

    /**
     * Used when no neighbouring month exists; clears both flags so the next refresh is treated as
     * a plain reload.
     */
    private fun finishLoading() {
        isRefreshing = false
        isLoadingMore = false
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
    }

    /**
     * Null or unparsable input counts as zero, so "abc" minus nothing leaves totals unchanged
     * instead of throwing.
     */
    private fun toBigDecimal(str: String?): BigDecimal {
        var res = str?.toBigDecimalOrNull()
        if (res ==null)
            res =BigDecimal.ZERO
        return res!!
    }

    /**
     * Requires a string with a "-" separator; without it arr[1] throws IndexOutOfBoundsException.
     */
    private fun setYearMonth(yearMonth:String){
        val arr = yearMonth.split("-")
        requireView().findViewById<TextView>(R.id.tv_year).text = arr[0]
        requireView().findViewById<TextView>(R.id.tv_month).text = arr[1]
    }


    /**
     * Code 100 is used by both the add screen and the details screen; the result code is not
     * checked, so any return reloads the month without animation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            isRefreshing = false
            isLoadingMore = false
            refreshBillList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reads the key written in initView from the default MMKV instance.
        if (MMKV.defaultMMKV()!!.decodeBool("isFirst3",false))
            d.v.AppHelper.putMmkv("isFirst3",false)

    }


    /**
     * Builds one red delete item and adds it to the right-hand menu only; the left menu is left
     * untouched.
     */
    fun createSwipeMenu(fragment: BookKeepingFragment, leftMenu: com.yanzhenjie.recyclerview.SwipeMenu?, rightMenu: com.yanzhenjie.recyclerview.SwipeMenu?, viewType: Int) {
        val width = 67
        MobclickAgent.onEvent(fragment.activity, "deleteBill")
        val deleteItem = SwipeMenuItem(fragment.activity)
        deleteItem.setBackground(ColorDrawable(ContextCompat.getColor(fragment.requireContext(),R.color.color_FE6A69)))// item的按钮背景色。
        deleteItem.setText("删除") // item的文字。
        deleteItem.setTextColor(fragment.requireContext().getColor( R.color.white)) // item的文字颜色。
        // Converts 67 dp to pixels with rounding; at density 3.0 that is 201 + 0.5 = 201.5,
        // truncated to 201.
        deleteItem.setWidth((width * Resources.getSystem().displayMetrics.density + 0.5f).toInt()) // item的宽度。
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT) // item的高度。

        if (rightMenu != null) rightMenu.addMenuItem(deleteItem) // 为菜单添加菜单项。
    }

    fun onDeleteMenuClick(fragment: BookKeepingFragment,menuBridge: SwipeMenuBridge, position: Int) {
        // The menu is closed first so it does not stay open over a row that is about to be
        // removed.
        menuBridge.closeMenu()
        MobclickAgent.onEvent(fragment.activity, "deleteBill")
        // position comes from the swipe list, which here matches the index in sections.
        val fastHomeSection =  sections[position]
        // A day header row: the whole day is removed and its income and expense are subtracted
        // from the month totals.
        if(fastHomeSection.dailyBillDetail != null){
            val dailyBillDetail = fastHomeSection.dailyBillDetail!!
            val id = dailyBillDetail.id
            val billCache = FastBillCache.getInstance()
            val list = billCache.getBills("billInfoList")
            if (list != null) {
                for (billInfo in list) {
                    if(billInfo.date != fragment.currentMonth)
                        continue

                    val jzHomeBillBean = billInfo.jzHomeBillBean
                    if(jzHomeBillBean != null){
                        val dailyBillDetailList = jzHomeBillBean.dailyBillDetailList
                        if(dailyBillDetailList != null){
                            // Matches by id within the current month only; at most one day is
                            // removed and the loop stops after it.
                            val remove = dailyBillDetailList.find { it.id == id }
                            if( remove != null){
                                // 更新金额
                                jzHomeBillBean.totalIncomeAmount = fragment.toBigDecimal(jzHomeBillBean.totalIncomeAmount).subtract(fragment.toBigDecimal(remove.incomeAmount)).toString()
                                jzHomeBillBean.totalExpenditureAmount = fragment.toBigDecimal(jzHomeBillBean.totalExpenditureAmount).subtract(fragment.toBigDecimal(remove.expenditureAmount)).toString()
                                dailyBillDetailList.remove(remove)
                                break
                            }
                        }
                    }
                }
                // The list is saved and reloaded even when no match was found.
                billCache.saveBills("billInfoList",list)
                fragment.isRefreshing = false
                fragment.isLoadingMore = false
                fragment.refreshBillList()
            }
        }
        else{
            // An entry row: its amount is subtracted from both its day and the month, and it is
            // removed.
            val accountBook =fastHomeSection.userAccountBook
            if(accountBook != null){
                val id = accountBook.id
                val dailyBillId = accountBook.dailyBillId
                val billAmount = accountBook.billAmount
                val billTypeName = accountBook.billTypeName

                val billCache = FastBillCache.getInstance()
                val list = billCache.getBills("billInfoList")
                if (list != null) {
                    // The label lets the inner loop leave both loops once the entry is removed.
                    billLoop@ for (billInfo in list) {
                        if(billInfo.date != fragment.currentMonth){
                            continue
                        }
                        val jzHomeBillBean = billInfo.jzHomeBillBean
                        if(jzHomeBillBean != null){
                            val dailyBillDetailList = jzHomeBillBean.dailyBillDetailList
                            if(dailyBillDetailList != null){
                                for (dailyDetail in dailyBillDetailList) {
                                    if (dailyDetail.id != dailyBillId)
                                        continue
                                    val userAccountBooks =dailyDetail.userAccountBooks
                                    if(userAccountBooks != null){
                                        val remove = userAccountBooks.find { it.id == id }
                                        if( remove != null){
                                            // Only the exact type name "收入" counts as income; any
                                            // other name is subtracted from expenditure.
                                            if(billTypeName == "收入"){
                                                // 更新金额
                                                dailyDetail.incomeAmount = fragment.toBigDecimal(dailyDetail.incomeAmount).subtract(fragment.toBigDecimal(billAmount)).toString()
                                                jzHomeBillBean.totalIncomeAmount = fragment.toBigDecimal(jzHomeBillBean.totalIncomeAmount).subtract(fragment.toBigDecimal(billAmount)).toString()
                                            }
                                            else{
                                                // 更新金额
                                                dailyDetail.expenditureAmount = fragment.toBigDecimal(dailyDetail.expenditureAmount).subtract(fragment.toBigDecimal(billAmount)).toString()
                                                // For example, expenditure "150.00" minus an entry
                                                // of "30" gives "120.00".
                                                jzHomeBillBean.totalExpenditureAmount = fragment.toBigDecimal(jzHomeBillBean.totalExpenditureAmount).subtract(fragment.toBigDecimal(billAmount)).toString()
                                            }
                                            // When the last entry of a day goes, the day header
                                            // row goes too so no empty day is shown.
                                            userAccountBooks.remove(remove)
                                            if(userAccountBooks.isEmpty())
                                                dailyBillDetailList.remove(dailyDetail)
                                            // Leaving at once matters: the day list was just
                                            // changed while being iterated, and continuing the
                                            // loop could throw ConcurrentModificationException.
                                            break@billLoop
                                        }
                                    }

                                }
                            }
                        }
                    }
                    billCache.saveBills("billInfoList",list)
                    fragment.isRefreshing = false
                    fragment.isLoadingMore = false
                    fragment.refreshBillList()
                }

            }
        }

    }

    /**
     * Reacts only to taps on the ll_bill_details view; other child views are ignored.
     */
    fun onBillItemClick(fragment: BookKeepingFragment,adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (view.id == R.id.ll_bill_details) {
            // 跳转到账单详情
            val bill = fragment.sections[position].userAccountBook ?: return

            val intent = Intent(fragment.context, BookKeepingDetailsActivity::class.java)
            intent.putExtra("billId", bill.id)
            intent.putExtra("dailyBillId", bill.dailyBillId)
            intent.putExtra("billTypeName", bill.billTypeName)
            intent.putExtra("billName", bill.billName)
            // The amount is sent as a string, and currentMonth goes with it so the details screen
            // knows which cached month holds the entry.
            intent.putExtra("billAmount", bill.billAmount.toString())
            intent.putExtra("billDate", bill.billDate)
            intent.putExtra("remarks", bill.remarks)
            intent.putExtra("chooseMonth", fragment.currentMonth)
            // Request code 100 makes onActivityResult reload the list after the details screen
            // closes.
            fragment.startActivityForResult(intent, 100)
        }
    }


    /**
     * Any day in the chosen month works, since only year and month are kept; a date in 15 March
     * 2024 becomes "2024-03".
     */
    private fun onMonthSelected(fragment: BookKeepingFragment,date: Date, v: View?) {
        val sdf = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        // Both flags are cleared so a picked month loads without the slide-in animation.
        fragment.isRefreshing = false
        fragment.isLoadingMore = false
        fragment.currentMonth = sdf.format(date)

        fragment.setYearMonth(fragment.currentMonth)
        fragment.refreshBillList()
    }

}
