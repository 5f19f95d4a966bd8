/*
 * Adds a new bookkeeping bill or edits an existing one, storing the result in the month-keyed list
 * that FastBillCache holds under "billInfoList". initView picks the mode from the "isAppend" extra
 * and, in edit mode, fills the amount, date, remarks and category from the intent extras. initData
 * wires the tabs, the category groups, the date field and the on-screen keypad. The keypad edits
 * the amount text directly and allows only one pending + or -, which appendOperator and
 * evaluatePending fold into a two-decimal result. onFinishClick checks the amount, adds the bill
 * or adjusts or moves the stored one, saves the whole list back and closes, returning the edited
 * bill with result code 100 in edit mode. Most handlers live in the companion, take the activity
 * as a parameter and share its private fields such as mode, expendType, categoryName and
 * selectedDate.
 */
package com.hk.norrerix.lxtj.bookkeeping

import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeBillBean
import com.hk.norrerix.lxtj.bookkeeping.bean.FastLocalBillInfo
import com.hk.norrerix.lxtj.bookkeeping.bean.FastSingleBillBean
import com.hk.norrerix.lxtj.bookkeeping.view.ContainsEmojiEditText
import com.hk.norrerix.lxtj.bookkeeping.view.MultiLineRadioGroup
import com.umeng.analytics.MobclickAgent

import bookkeeping.ui.EmptyDailyBillPredicate
import app.storage.FastBillCache
import com.app.core.base.util.helper.ViewClickHelper
import app.keyboard.SoftKeyboardWatcher
import app.toast.ToastUtils
import com.app.core.base.ui.StatusBarUtils

import d.v.AppHelper

import e.b.a.e.f_2
import e.b.a.c.e_2
import com.jakewharton.rxbinding.view.RxView

import rx.Observable

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.min

class AddBookKeepingActivity : BaseActivity<AddBookKeepVM>() {

    /**
     * Id of the RadioButton currently chosen in either category group, or -1 when none; resetInput
     * uses it to uncheck that button.
     */
    private var checkedId = -1

    //支出
    private var expendType = 2

    //账单类型分类名称
    private var categoryName: String? = null

    //选择时间
    private var selectedDate: String? = null

    //账单原来的时间
    private var defaultDate: String? = null

    /**
     * 1 adds a new bill and 2 edits one. In mode 2 the tab handlers keep the entered values, and
     * the first keypad press replaces the prefilled amount.
     */
    private var mode = 1
    /**
     * Day entry id (DailyBillDetail.id) of the bill being edited; together with billId and
     * chooseMonth it locates the stored bill in onFinishClick.
     */
    private var dailyBillId = 0L
    /**
     * Bill id within its day (UserAccountBook.id) of the bill being edited.
     */
    private var billId = 0L
    /**
     * Stays true until the first digit or dot press in edit mode; that press discards the
     * prefilled amount instead of extending it.
     */
    private var isFirst = true
    /**
     * Screen height in pixels, read in initView; half of it is the scroll step used when a lower
     * category button is chosen.
     */
    private var screenHeight = 0

    override fun getLayoutId(): Int = R.layout.ac_add_bill
    /**
     * Sets up the form for today's date in add mode. In edit mode it overwrites the form from the
     * intent extras, selects the matching tab and category button, and shows the detail panel
     * ll_append_bill_info, which otherwise stays hidden until a category is picked.
     */
    override fun initView(savedInstanceState: Bundle?) {

        AppHelper.putMmkv("isFirst", true)
        AppHelper.putMmkv("isFirst3", true)

        val rlTitle = findViewById<RelativeLayout>(R.id.rl_title)
        StatusBarUtils.fitTitleBar(this, rlTitle)


        // 监听软键盘
        SoftKeyboardWatcher(
            this,
            true
        ) { isKeyboardVisible -> onKeyboardVisibilityChanged(this, isKeyboardVisible) }

        //获取手机屏幕高度
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        screenHeight = outMetrics.heightPixels

        // The expend tab is the default; in edit mode the income branch below overrides it.
        selectExpendTab()
        findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.GONE
        // Today's date as yyyy-MM-dd becomes the default bill date; edit mode replaces it with the
        // stored billDate.
        val todayDate = getTodayDate()
        selectedDate = todayDate
        findViewById<TextView>(R.id.tv_time).text = todayDate

        //获取模式
        mode = intent.getIntExtra("isAppend", 1)//1添加账单 2修改账单
        billId = intent.getLongExtra("billId", 0)
        intent.getLongExtra("billDateId", 0)
        // Edit mode fills every field from extras, so onFinishClick can compare the stored bill
        // with the edited values.
        if (mode == 2) {
            //修改账单信息
            intent.getStringExtra("chooseMonth")?.let { chooseMonth = it }
            categoryName = intent.getStringExtra("billName")
            findViewById<TextView>(R.id.tv_amount).text = intent.getStringExtra("billAmount")
            // defaultDate keeps the stored date. If selectedDate still equals it on finish, the
            // bill is updated in place; otherwise it is removed and added again under the new
            // date.
            selectedDate = intent.getStringExtra("billDate").also { defaultDate = it }
            findViewById<TextView>(R.id.tv_time).text = selectedDate
            findViewById<ContainsEmojiEditText>(R.id.et_remarks).setText(intent.getStringExtra("remarks") ?: "")
            val billTypeName = intent.getStringExtra("billTypeName")
            dailyBillId = intent.getLongExtra("dailyBillId", 0)

            // Any billTypeName other than 支出 is treated as income.
            if (billTypeName == "支出") {
                //支出
                expendType = 2
                // The other tab's header is hidden, so in edit mode the tabs cannot switch the
                // bill type.
                findViewById<LinearLayout>(R.id.ll_income).visibility = View.GONE
                findViewById<View>(R.id.view_expend).visibility = View.GONE
                findViewById<View>(R.id.view_income).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_expend).typeface = Typeface.DEFAULT_BOLD
                findViewById<TextView>(R.id.tv_income).typeface = Typeface.DEFAULT
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.VISIBLE
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.GONE

                // An unknown or null category name falls back to the first expend button, rb_cy.
                // mCheckedId on the group is written as well, so the group records the same id as
                // the checked button.
                val selectedId = expendIdByName[categoryName ?: ""] ?: R.id.rb_cy
                findViewById<RadioButton>(selectedId).isChecked = true
                checkedId = selectedId
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = selectedId
                // Buttons far down the grid scroll the form once the view is ready. Four of them
                // (scrollDelayedIds) scroll half a screen after a 300 ms delay. The others in
                // scrollPostIds scroll fully down through a Runnable posted to the ScrollView.
                if (scrollDelayedIds.contains(selectedId)) {
                    findViewById<ScrollView>(R.id.scroll).postDelayed({ scrollHalfDown(this) }, 300)
                } else if (scrollPostIds.contains(selectedId)) {
                    findViewById<ScrollView>(R.id.scroll).post { scrollToBottom(this) }
                }
            } else {
                //收入
                expendType = 1
                findViewById<LinearLayout>(R.id.ll_expend).visibility = View.GONE
                findViewById<View>(R.id.view_expend).visibility = View.INVISIBLE
                findViewById<View>(R.id.view_income).visibility = View.GONE
                findViewById<TextView>(R.id.tv_expend).typeface = Typeface.DEFAULT
                findViewById<TextView>(R.id.tv_income).typeface = Typeface.DEFAULT_BOLD
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.GONE
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.VISIBLE

                // Unknown income names fall back to rb_gz; the income group gets no scroll step.
                val selectedId = incomeIdByName[categoryName ?: ""] ?: R.id.rb_gz
                this.findViewById<RadioButton>(selectedId).isChecked = true
                checkedId = selectedId
                this.findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = selectedId


            }
            // The panel is shown last, so from here on keyboard changes also toggle ll_bottom.
            findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.VISIBLE
        }
    }

    /**
     * Wires every click handler; each one hands off to a companion function and passes this
     * activity along.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(this, it) }
        findViewById<LinearLayout>(R.id.ll_expend).setOnClickListener { onExpendTabClick(this, it) }
        findViewById<LinearLayout>(R.id.ll_income).setOnClickListener { onIncomeTabClick(this, it) }

        // Choosing an expend button records its id and name and forces expendType to 2; an id
        // missing from expendNameById gives an empty name.
        findViewById<MultiLineRadioGroup>(R.id.mrg_expend).setOnCheckedChangeListener(object : MultiLineRadioGroup.OnCheckedIdChangeListener {
            override fun onCheckedIdChanged(group: MultiLineRadioGroup, checkedButtonId: Int) {
                MobclickAgent.onEvent(this@AddBookKeepingActivity, "expendType")
                checkedId = checkedButtonId
                expendType = 2
                categoryName = expendNameById[checkedButtonId] ?: ""

                // Buttons in the middle rows jump the ScrollView to an absolute offset of half the
                // screen height. Buttons in the last rows scroll fully down through a posted
                // Runnable.
                if (scrollCenterIds.contains(checkedButtonId)) {
                    findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                } else if (scrollBottomIds.contains(checkedButtonId)) {
                    findViewById<ScrollView>(R.id.scroll).post { scrollToBottom(this@AddBookKeepingActivity) }
                }
                findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.VISIBLE
            }
        })

        // Mirrors the expend listener but sets expendType to 1 and does no scrolling.
        findViewById<MultiLineRadioGroup>(R.id.mrg_income).setOnCheckedChangeListener(object : MultiLineRadioGroup.OnCheckedIdChangeListener {
            override fun onCheckedIdChanged(group: MultiLineRadioGroup, checkedButtonId: Int) {
                MobclickAgent.onEvent(this@AddBookKeepingActivity, "incomeType")
                checkedId = checkedButtonId
                expendType = 1
                categoryName = incomeNameById[checkedButtonId] ?: ""
                findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.VISIBLE
            }
        })

        val timeView = findViewById<TextView>(R.id.tv_time)
        val onTimeClick = object : ViewClickHelper.OnClickEvent {
            override fun onEvent() {
                showTimePicker(this@AddBookKeepingActivity)
            }
        }
        // 一秒内只响应第一次点击
        RxView.clicks(timeView).throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe { ViewClickHelper.notifyClick(onTimeClick, it) }

        // The list order matches the digits, so the index from forEachIndexed is the digit passed
        // to onDigitClick.
        listOf<TextView>(
            findViewById(R.id.tv_0),
            findViewById(R.id.tv_1),
            findViewById(R.id.tv_2),
            findViewById(R.id.tv_3),
            findViewById(R.id.tv_4),
            findViewById(R.id.tv_5),
            findViewById(R.id.tv_6),
            findViewById(R.id.tv_7),
            findViewById(R.id.tv_8),
            findViewById(R.id.tv_9)
        ).forEachIndexed { index, textView ->
            textView.setOnClickListener { onDigitClick(this@AddBookKeepingActivity, index, it) }
        }

        findViewById<TextView>(R.id.tv_dot).setOnClickListener { onDotClick(this@AddBookKeepingActivity, it) }
        findViewById<TextView>(R.id.tv_plus).setOnClickListener { onPlusClick(this@AddBookKeepingActivity, it) }
        findViewById<TextView>(R.id.tv_minus).setOnClickListener { onMinusClick(this@AddBookKeepingActivity, it) }
        findViewById<TextView>(R.id.tv_finish).setOnClickListener { onFinishClick(this@AddBookKeepingActivity, it) }
        findViewById<RelativeLayout>(R.id.rl_clear).setOnClickListener { onBackspaceClick(this@AddBookKeepingActivity, it) }
    }

    /**
     * Formats the current time as yyyy-MM-dd in the default locale. addToHomeBill splits this same
     * pattern on '-', and the month key is its first seven characters.
     */
    private fun getTodayDate(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val currentTime = Calendar.getInstance().time
        return dateFormat.format(currentTime)
    }

    /**
     * Changes only the tab visuals; the callers set expendType and clear the values.
     */
    private fun selectExpendTab() {
        findViewById<View>(R.id.view_expend).visibility = View.VISIBLE
        findViewById<View>(R.id.view_income).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_expend).typeface = Typeface.DEFAULT_BOLD
        findViewById<TextView>(R.id.tv_income).typeface = Typeface.DEFAULT
        findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.VISIBLE
        findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.GONE
    }

    /**
     * Used when switching tabs in add mode. It unchecks the chosen button in both groups and
     * clears the category, remarks and amount. It then resets the date to today and hides the
     * detail panel. The safe call covers a checkedId that no view in this layout has.
     */
    private fun resetInput() {
        if (checkedId != -1) {
            this.findViewById<RadioButton?>(checkedId)?.isChecked = false
            findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = -1
            findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = -1
        }
        categoryName = ""
        findViewById<ContainsEmojiEditText>(R.id.et_remarks).setText("")
        findViewById<TextView>(R.id.tv_amount).text = "0"
        val todayDate = getTodayDate()
        selectedDate = todayDate
        findViewById<TextView>(R.id.tv_time).text = todayDate
        findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.GONE
    }

    /**
     * Null, empty, or any text that is not a plain number (such as "12+") gives zero; for example
     * "8.5" gives 8.5.
     */
    private fun parseAmount(text: String?): BigDecimal = text?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * Keeps at most one pending operator in tv_amount. Text ending in an operator has it swapped:
     * "12+" with "-" gives "12-", and the same operator again changes nothing. Otherwise an
     * existing operator is folded first: "12+3" with "-" runs evaluatePending to "15.00" and then
     * gives "15.00-". The finish label then becomes "=", so the next finish press only evaluates.
     */
    private fun appendOperator(operator: String) {
        var text = findViewById<TextView>(R.id.tv_amount).text.toString()
        if (text.isEmpty()) {
            findViewById<TextView>(R.id.tv_amount).text = "0"
            text = "0"
        }
        val last = text.last()
        if (last != operator[0]) {
            if (last == '+' || last == '-') {
                findViewById<TextView>(R.id.tv_amount).text = text.dropLast(1) + operator
            } else {
                // A leading minus is the sign of an earlier negative result, not an operator, so
                // it is stripped before the check; the append below still uses the full text of
                // tv_amount.
                if (text.startsWith("-")) text = text.substring(1)
                if (text.contains("+") || text.contains("-")) evaluatePending()
                findViewById<TextView>(R.id.tv_amount).text = findViewById<TextView>(R.id.tv_amount).text.toString() + operator
            }
        }
        findViewById<TextView>(R.id.tv_finish).text = "="
    }

    /**
     * Folds "a+b" or "a-b", with an optional sign on a, into one number with two decimals rounded
     * HALF_UP. The first operator after the sign is the split point. For example, "-5+3" gives raw
     * "5+3", first -5, second 3 and the result "-2.00". "12+" gives second 0 and "12.00". Text
     * with no operator is left unchanged.
     */
    private fun evaluatePending() {
        val text = findViewById<TextView>(R.id.tv_amount).text.toString()
        if (text.isEmpty()) return
        val negativePrefix = text.startsWith("-")
        val raw = if (negativePrefix) text.substring(1) else text
        val plusIndex = raw.indexOf('+')
        val minusIndex = raw.indexOf('-')
        val index = when {
            plusIndex == -1 -> minusIndex
            minusIndex == -1 -> plusIndex
            else -> min(plusIndex, minusIndex)
        }
        if (index == -1) return
        val first = parseAmount(raw.substring(0, index)).let { if (negativePrefix) it.negate() else it }
        val second = parseAmount(raw.substring(index + 1))
        val result = if (raw[index] == '+') first + second else first - second
        // toPlainString keeps the text free of exponent notation, so later parsing and keypad
        // edits see plain digits.
        findViewById<TextView>(R.id.tv_amount).text = result.setScale(2, RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * Builds the bill record from the current form values with the given day id and bill id, and
     * stores it in addedBook.
     */
    private fun buildAccountBook(dailyBillDetailId: Long, id: Long) = FastHomeBillBean.DailyBillDetail.UserAccountBook().apply {
        this.remarks = findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
        this.billType = expendType
        this.billName = categoryName ?: ""
        // The type name is derived from expendType: 1 gives 收入 and any other value gives 支出.
        // onFinishClick later tests this name to choose which totals to adjust.
        this.billTypeName = if (expendType == 1) "收入" else "支出"
        this.billDate = selectedDate ?: ""
        this.billAmount = findViewById<TextView>(R.id.tv_amount).text.toString()
        this.dailyBillId = dailyBillDetailId
        this.id = id
        addedBook = this
    }

    // The bill built last; a bill moved by an edit gets new ids there.
    private var addedBook: FastHomeBillBean.DailyBillDetail.UserAccountBook? = null

    /**
     * Adds the current form as one bill to a month's FastHomeBillBean. It first raises the month
     * total for the bill's type, then the day entry for selectedDate, creating that entry if it is
     * missing. Day entries are matched by the label "MM月dd日": a selectedDate whose parts are month
     * "03" and day "05" matches "03月05日".
     */
    private fun addToHomeBill(bean: FastHomeBillBean) {
        val inputAmount = parseAmount(findViewById<TextView>(R.id.tv_amount).text.toString())
        if (expendType == 1) {
            bean.totalIncomeAmount = (parseAmount(bean.totalIncomeAmount).add(inputAmount)).toString()
        } else {
            bean.totalExpenditureAmount = (parseAmount(bean.totalExpenditureAmount).add(inputAmount)).toString()
        }
        // selectedDate must be non-null here and hold at least three '-'-separated parts.
        val dateParts = selectedDate!!.split("-")
        val formattedDate = "${dateParts[1]}月${dateParts[2]}日"
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val billDate = try {
            selectedDate?.let { format.parse(it) }
        } catch (e: ParseException) {
            null
        }
        // If the date text fails to parse, the method returns here. By then the month total above
        // has been raised, but no day entry or bill has been added.
        val dayOfWeek = when (Calendar.getInstance().apply { time = billDate ?: return }.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "星期一"
            Calendar.TUESDAY -> "星期二"
            Calendar.WEDNESDAY -> "星期三"
            Calendar.THURSDAY -> "星期四"
            Calendar.FRIDAY -> "星期五"
            Calendar.SATURDAY -> "星期六"
            Calendar.SUNDAY -> "星期日"
            else -> ""
        }

        // A missing day list is created and attached to the bean, so later calls see the same
        // list.
        val dailyList = bean.dailyBillDetailList ?: mutableListOf<FastHomeBillBean.DailyBillDetail>().also { bean.dailyBillDetailList = it }
        val exist = dailyList.firstOrNull { it.billDate == formattedDate }
        if (exist != null) {
            if (expendType == 1) {
                exist.incomeAmount = (parseAmount(exist.incomeAmount).add(inputAmount)).toString()
            } else {
                exist.expenditureAmount = (parseAmount(exist.expenditureAmount).add(inputAmount)).toString()
            }
            val books = exist.userAccountBooks ?: mutableListOf<FastHomeBillBean.DailyBillDetail.UserAccountBook>().also { exist.userAccountBooks = it }
            // Bill ids within a day are 1-based: the new bill gets the highest id plus one, so an
            // id freed by a delete is never handed out while a later bill still holds it.
            books.add(buildAccountBook(exist.id, (books.maxOfOrNull { it.id } ?: 0L) + 1))
        } else {
            val detail = FastHomeBillBean.DailyBillDetail().apply {
                if (expendType == 1) this.incomeAmount = inputAmount.toString() else this.expenditureAmount = inputAmount.toString()
                this.billDate = formattedDate
                this.weekFlag = dayOfWeek
                // A new day gets the highest day id plus one. Edits look bills up by this id and
                // the bill id.
                this.id = (dailyList.maxOfOrNull { it.id } ?: 0L) + 1
                // The first bill of a new day gets id 1.
                this.userAccountBooks = mutableListOf(buildAccountBook(this.id, 1))
            }
            // Day entries are kept newest first. The new day goes before the first entry whose
            // first bill date is not later than selectedDate, compared as yyyy-MM-dd strings. With
            // days for the 10th and the 3rd, a bill for the 5th goes before the 3rd. An entry with
            // no bills compares against the empty string, so a new day always precedes it. If no
            // entry qualifies, the new day is appended.
            val index = dailyList.indexOfFirst { selectedDate!!.compareTo(it.userAccountBooks?.firstOrNull()?.billDate.orEmpty()) >= 0 }
            if (index >= 0) dailyList.add(index, detail) else dailyList.add(detail)
        }
    }

    /**
     * Keeps month entries in ascending order of their date string. The item goes before the first
     * entry whose date is greater than nowDate, or at the end if there is none. For example,
     * entries yyyy-01 and yyyy-05 with nowDate yyyy-03 end up as 01, 03, 05.
     */
    private fun insertBillInfoSorted(list: MutableList<FastLocalBillInfo>, item: FastLocalBillInfo, nowDate: String) {
        val index = list.indexOfFirst { nowDate < it.date }
        if (index >= 0) list.add(index, item) else list.add(item)
    }

    /**
     * Returns the cached month list, or null when the cache has none; onFinishClick then returns
     * without saving or closing. A list that is already mutable is returned as is, so edits land
     * on the object getBills returned; otherwise a copy is made.
     */
    private fun getBillInfoList(): MutableList<FastLocalBillInfo>? {
        val list: List<FastLocalBillInfo> = FastBillCache.getInstance().getBills("billInfoList") ?: return null
        return (list as? MutableList<FastLocalBillInfo>) ?: list.toMutableList()
    }

    /**
     * Month key, compared with FastLocalBillInfo.date, of the entry that holds the edited bill; it
     * stays null in add mode.
     */
    private var chooseMonth: String? = null

    /**
     * Writes the chosen date in yyyy-MM-dd form to both the date field and selectedDate.
     */
    private fun onDateSelected(date: Date, v: View) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        findViewById<TextView>(R.id.tv_time).text = format.format(date)
        selectedDate = format.format(date)
        MobclickAgent.onEvent(this@AddBookKeepingActivity, "appendBillDate")
    }

    /**
     * Holds the category tables and the handlers. The handlers take the activity as a parameter
     * and reach its private members, which a companion of the same class is allowed to do.
     */
    private companion object {
        /**
         * Each pair links a button id in mrg_expend to the category name stored in bills; the maps
         * below are built from these pairs in both directions.
         */
        val expendTypes = listOf(
            Pair(R.id.rb_cy, "餐饮"),
            Pair(R.id.rb_ry, "日用"),
            Pair(R.id.rb_gw, "购物"),
            Pair(R.id.rb_jt, "交通"),
            Pair(R.id.rb_sc, "蔬菜"),
            Pair(R.id.rb_sg, "水果"),
            Pair(R.id.rb_ls, "零食"),
            Pair(R.id.rb_yd, "运动"),
            Pair(R.id.rb_yl, "娱乐"),
            Pair(R.id.rb_tx, "通讯"),
            Pair(R.id.rb_fs, "服饰"),
            Pair(R.id.rb_mr, "美容"),
            Pair(R.id.rb_zf, "住房"),
            Pair(R.id.rb_jj, "居家"),
            Pair(R.id.rb_hz, "孩子"),
            Pair(R.id.rb_zb, "长辈"),
            Pair(R.id.rb_sj, "社交"),
            Pair(R.id.rb_lx, "旅行"),
            Pair(R.id.rb_yj, "烟酒"),
            Pair(R.id.rb_sm, "数码"),
            Pair(R.id.rb_qc, "汽车"),
            Pair(R.id.rb_yil, "医疗"),
            Pair(R.id.rb_shuj, "书籍"),
            Pair(R.id.rb_xx, "学习"),
            Pair(R.id.rb_cw, "宠物"),
            Pair(R.id.rb_expend_lj, "礼金"),
            Pair(R.id.rb_lw, "礼物"),
            Pair(R.id.rb_bg, "办公"),
            Pair(R.id.rb_wx, "维修"),
            Pair(R.id.rb_jz, "捐赠"),
            Pair(R.id.rb_qy, "亲友"),
            Pair(R.id.rb_kd, "快递"),
            Pair(R.id.rb_expend_qt, "其他")
        )
        /**
         * The names 礼金 and 其他 also appear in the expend list; lookups stay apart because each tab
         * uses its own pair of maps.
         */
        val incomeTypes = listOf(
            Pair(R.id.rb_gz, "工资"),
            Pair(R.id.rb_jianz, "兼职"),
            Pair(R.id.rb_lc, "理财"),
            Pair(R.id.rb_income_lj, "礼金"),
            Pair(R.id.rb_income_qt, "其他")
        )
        /**
         * associate keeps the last pair for a repeated key. Every name and id is unique within its
         * own list, so each map here is one-to-one.
         */
        val expendNameById = expendTypes.associate { it.first to it.second }
        val expendIdByName = expendTypes.associate { it.second to it.first }
        val incomeNameById = incomeTypes.associate { it.first to it.second }
        val incomeIdByName = incomeTypes.associate { it.second to it.first }

        /**
         * The first two sets drive scrolling when a button is tapped, and the last two when edit
         * mode prefills a button. Both pairs cover the same 17 ids. Tapping splits them 8 to the
         * middle and 9 to the bottom. Prefilling delays 4 and scrolls the other 13 to the bottom.
         */
        val scrollCenterIds = setOf(R.id.rb_sj, R.id.rb_lx, R.id.rb_yj, R.id.rb_sm, R.id.rb_qc, R.id.rb_yil, R.id.rb_shuj, R.id.rb_xx)
        val scrollBottomIds = setOf(R.id.rb_cw, R.id.rb_expend_lj, R.id.rb_lw, R.id.rb_bg, R.id.rb_wx, R.id.rb_jz, R.id.rb_qy, R.id.rb_kd, R.id.rb_expend_qt)
        val scrollDelayedIds = setOf(R.id.rb_sj, R.id.rb_lx, R.id.rb_yj, R.id.rb_sm)
        val scrollPostIds = setOf(R.id.rb_qc, R.id.rb_yil, R.id.rb_shuj, R.id.rb_xx, R.id.rb_cw, R.id.rb_expend_lj, R.id.rb_lw, R.id.rb_bg, R.id.rb_wx, R.id.rb_jz, R.id.rb_qy, R.id.rb_kd, R.id.rb_expend_qt)

        /**
         * In add mode, switching tabs sets the bill type and clears the whole form. In edit mode
         * only the tab visuals change, so the prefilled values stay.
         */
        fun onExpendTabClick(activity: AddBookKeepingActivity, view: View) {
            MobclickAgent.onEvent(activity, "expend")
            if (activity.mode != 2) {
                activity.expendType = 2
                activity.resetInput()
            }
            activity.selectExpendTab()
        }

        /**
         * Mirrors onExpendTabClick for income with expendType 1; the tab visuals are set inline.
         */
        fun onIncomeTabClick(activity: AddBookKeepingActivity, view: View) {
            MobclickAgent.onEvent(activity, "income")
            if (activity.mode != 2) {
                activity.expendType = 1
                activity.resetInput()
            }
            activity.findViewById<View>(R.id.view_expend).visibility = View.INVISIBLE
            activity.findViewById<View>(R.id.view_income).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_expend).typeface = Typeface.DEFAULT
            activity.findViewById<TextView>(R.id.tv_income).typeface = Typeface.DEFAULT_BOLD
            activity.findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.GONE
            activity.findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.VISIBLE
        }

        /**
         * The finish button has two roles, told apart by its label. With "=" it only evaluates the
         * pending expression and restores the 完成 label. Otherwise it saves: after any pending
         * operator is evaluated, the amount must be above zero. Mode 1 then adds a bill and any
         * other mode edits the stored one.
         */
        fun onFinishClick(activity: AddBookKeepingActivity, view: View) {
            if (activity.findViewById<TextView>(R.id.tv_finish).text.toString() == "=") {
                activity.evaluatePending()
                activity.findViewById<TextView>(R.id.tv_finish).text = "完成"
                return
            }

            MobclickAgent.onEvent(activity, "appendBill")
            val currentText = activity.findViewById<TextView>(R.id.tv_amount).text.toString()
            // A '+' anywhere, or a '-' from index 1 onward, means an operator is pending. A '-' at
            // index 0 is only the sign, so "-2.00" is not evaluated again.
            if (currentText.indexOf('+', 0).let { it >= 0 } || currentText.indexOf('-', 1).let { it >= 0 }) {
                activity.evaluatePending()
            }
            val amount = activity.findViewById<TextView>(R.id.tv_amount).text.toString().toBigDecimalOrNull()
            // Elvis binds tighter than <=, so a null amount from unparsable text counts as 0 and
            // is rejected along with zero and negative values.
            if (amount?.compareTo(BigDecimal.ZERO) ?: 0 <= 0) {
                ToastUtils.showToast(activity, "输入金额必须大于0~")
                return
            }

            // In add mode the month key is the first seven characters of selectedDate, in the form
            // yyyy-MM.
            if (activity.mode == 1) {
                val monthText = activity.selectedDate!!.substring(0, 7)
                val billList = activity.getBillInfoList() ?: return
                var existingHome: FastHomeBillBean? = null
                // Every entry with that month key receives the bill; an entry without a
                // FastHomeBillBean gets a new one first.
                for (item in billList) {
                    if (item.date == monthText) {
                        val homeBill = item.jzHomeBillBean ?: FastHomeBillBean().also { item.jzHomeBillBean = it }
                        existingHome = homeBill
                        activity.addToHomeBill(homeBill)
                    }
                }
                // If no entry exists for the month, a new one is built, filled and inserted in
                // month order.
                if (existingHome == null) {
                    val info = FastLocalBillInfo().apply { this.date = monthText }
                    val newHome = FastHomeBillBean()
                    activity.addToHomeBill(newHome)
                    info.jzHomeBillBean = newHome
                    activity.insertBillInfoSorted(billList, info, monthText)
                }
                // The whole list is written back under the same key it was read from.
                FastBillCache.getInstance().saveBills("billInfoList", billList)
                activity.finish()
                return
            }

            val billList = activity.getBillInfoList() ?: return
            val selectedMonth = activity.selectedDate!!.substring(0, 7)
            // 日期未变时原地更新账单，日期改变时先从原日期中移除，再按新日期添加
            var updated = false
            var removed = false
            // The search stops at the first bill that matches chooseMonth, dailyBillId and billId.
            // The flags are checked after each inner loop, so all three loops end together.
            for (item in billList) {
                if (item.date != activity.chooseMonth) continue
                val homeBill = item.jzHomeBillBean ?: continue
                val detailList = homeBill.dailyBillDetailList ?: continue
                for (detail in detailList) {
                    if (detail.id != activity.dailyBillId) continue
                    val books = detail.userAccountBooks ?: continue
                    for (book in books) {
                        if (book.id != activity.billId) continue
                        // With the date unchanged, the day and month totals move by the new amount
                        // minus the old one, and the record is rewritten with the form values. For
                        // example, a day expense of 30 with an old bill of 10 and a new amount of
                        // 25 becomes 45.
                        if (activity.defaultDate == activity.selectedDate) {
                            val newAmount = activity.parseAmount(activity.findViewById<TextView>(R.id.tv_amount).text.toString())
                            val oldAmount = activity.parseAmount(book.billAmount)
                            // The totals to adjust are chosen by the stored billTypeName, not by
                            // the current tab.
                            if (book.billTypeName == "收入") {
                                detail.incomeAmount = ((activity.parseAmount(detail.incomeAmount).subtract(oldAmount)).add(newAmount)).toString()
                                homeBill.totalIncomeAmount = ((activity.parseAmount(homeBill.totalIncomeAmount).subtract(oldAmount)).add(newAmount)).toString()
                            } else {
                                detail.expenditureAmount = ((activity.parseAmount(detail.expenditureAmount).subtract(oldAmount)).add(newAmount)).toString()
                                homeBill.totalExpenditureAmount = ((activity.parseAmount(homeBill.totalExpenditureAmount).subtract(oldAmount)).add(newAmount)).toString()
                            }
                            book.billAmount = newAmount.toString()
                            book.billDate = activity.selectedDate ?: ""
                            book.billName = activity.categoryName.toString()
                            book.billType = activity.expendType
                            book.remarks = activity.findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                            updated = true
                        } else {
                            // With the date changed, the old amount is taken out of the day and
                            // month totals and the record is dropped. The day entry goes too when
                            // that was its last bill, and the bill is added again for the new date
                            // below.
                            val oldAmount = activity.parseAmount(book.billAmount)
                            if (book.billTypeName == "收入") {
                                detail.incomeAmount = (activity.parseAmount(detail.incomeAmount).subtract(oldAmount)).toString()
                                homeBill.totalIncomeAmount = (activity.parseAmount(homeBill.totalIncomeAmount).subtract(oldAmount)).toString()
                            } else {
                                detail.expenditureAmount = (activity.parseAmount(detail.expenditureAmount).subtract(oldAmount)).toString()
                                homeBill.totalExpenditureAmount = (activity.parseAmount(homeBill.totalExpenditureAmount).subtract(oldAmount)).toString()
                            }
                            books.remove(book)
                            if (books.isEmpty()) detailList.remove(detail)
                            removed = true
                        }
                        // Leaving the loop right after books.remove or detailList.remove means no
                        // for loop ever advances over a list that was just changed.
                        break
                    }
                    if (updated || removed) break
                }
                if (updated || removed) break
            }
            // A moved bill is added through addToHomeBill to every entry of its new month, or to a
            // new entry inserted in month order. That call gives it fresh day and bill ids and
            // stores it in addedBook.
            if (removed) {
                var home: FastHomeBillBean? = null
                for (item in billList) {
                    if (item.date == selectedMonth) {
                        home = item.jzHomeBillBean ?: FastHomeBillBean().also { item.jzHomeBillBean = it }
                        activity.addToHomeBill(home)
                    }
                }
                if (home == null) {
                    val info = FastLocalBillInfo().apply { date = selectedMonth }
                    val newHome = FastHomeBillBean()
                    activity.addToHomeBill(newHome)
                    info.jzHomeBillBean = newHome
                    activity.insertBillInfoSorted(billList, info, selectedMonth)
                }
            }
            // Entries matched by EmptyDailyBillPredicate are dropped from the month list before it
            // is saved.
            billList.removeAll(EmptyDailyBillPredicate.INSTANCE)
            FastBillCache.getInstance().saveBills("billInfoList", billList)
            // The edited bill goes back to the caller as a FastSingleBillBean, with the amount as
            // a BigDecimal and the original billId.
            val editedDetail = FastSingleBillBean().apply {
                billAmount = activity.parseAmount(activity.findViewById<TextView>(R.id.tv_amount).text.toString())
                billDate = activity.selectedDate
                billName = activity.categoryName
                billType = activity.expendType
                remarks = activity.findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                id = activity.billId
            }
            // For a moved bill, the returned id and the dailyBillId extra are replaced with the
            // ids the new record holds.
            if (removed) activity.addedBook?.let {
                editedDetail.id = it.id
                activity.intent.putExtra("dailyBillId", it.dailyBillId)
            }
            ToastUtils.showToast(activity, "修改成功")
            activity.intent.putExtra("singleBillBean", editedDetail)
            // Returns result code 100 with the launching intent, which carries singleBillBean and,
            // for moved bills, the updated dailyBillId.
            activity.setResult(100, activity.intent)
            activity.finish()
        }

        /**
         * Acts only while the detail panel is visible. ll_bottom is hidden while the soft keyboard
         * is up, and the remarks cursor shows only then.
         */
        fun onKeyboardVisibilityChanged(activity: AddBookKeepingActivity, isVisible: Boolean) {
            if (activity.findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility == View.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.ll_bottom).visibility = if (isVisible) View.GONE else View.VISIBLE
                activity.findViewById<ContainsEmojiEditText>(R.id.et_remarks).isCursorVisible = isVisible
            }
        }

        /**
         * Moves down by half the screen height from the current position, unlike the tap handler,
         * which jumps to an absolute half-screen offset.
         */
        fun scrollHalfDown(activity: AddBookKeepingActivity) {
            activity.findViewById<ScrollView>(R.id.scroll).scrollBy(0, activity.screenHeight / 2)
        }

        /**
         * fullScroll with FOCUS_DOWN moves to the end of the ScrollView's content.
         */
        fun scrollToBottom(activity: AddBookKeepingActivity) {
            activity.findViewById<ScrollView>(R.id.scroll).fullScroll(View.FOCUS_DOWN)
        }

        /**
         * Fills an options object from e.b.a.b with the Calendars and labels below and hands it to
         * f_2. The lambda wrapped in e_2 passes the chosen Date to onDateSelected, which is the
         * only place the form's date changes after setup.
         */
        fun showTimePicker(activity: AddBookKeepingActivity) {
            val startDate = Calendar.getInstance().apply { set(1900, Calendar.JANUARY, 1) }
            val endDate = Calendar.getInstance().apply { set(2100, Calendar.JANUARY, 1) }
            val lineColor = activity.getColor(R.color.color_333333)
            val textColor = ContextCompat.getColor(activity, R.color.color_white)
            val options = e.b.a.b.a(2)
            options.B = activity
            options.a = e_2 { date, v -> activity.onDateSelected(date, v) }
            options.e = booleanArrayOf(true, true, true, false, false, false)
            options.D = "取消"
            options.C = "确定"
            options.M = 20
            options.L = 20
            options.E = "选择日期"
            options.T = false
            options.k = false
            options.J = textColor
            options.H = lineColor
            options.F = lineColor
            options.G = lineColor
            options.I = textColor
            options.f = Calendar.getInstance()
            options.g = startDate
            options.h = endDate
            options.m = "年"
            options.n = "月"
            options.o = "日"
            options.p = ""
            options.q = ""
            options.r = ""
            options.U = false
            options.S = false
            f_2(options).e()
        }

        /**
         * Appends one digit to the number after the last operator, keeping the sign and the
         * prefix. At most two decimals are allowed, a leading 0 is replaced, and the integer part
         * is capped at eight digits. For example, "12+0" with 5 gives "12+5", "3.25" with 7 stays
         * "3.25", and "12345678" with 9 stays as is.
         */
        fun onDigitClick(activity: AddBookKeepingActivity, digit: Int, view: View) {
            // In edit mode the first press starts a new amount instead of extending the prefilled
            // one.
            if (activity.mode == 2 && activity.isFirst) {
                activity.isFirst = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
            }
            val appendedDigit = digit.toString()
            var amount = activity.findViewById<TextView>(R.id.tv_amount).text.toString()
            // A bare "0" is the empty state, so the first digit replaces it.
            if (amount == "0") amount = ""
            val negative = amount.startsWith("-")
            if (negative) amount = amount.substring(1)
            // With the sign removed, the later of the last '+' and the last '-' splits the text
            // into the part kept as is and the number being typed.
            val operatorIndex = maxOf(amount.lastIndexOf('+'), amount.lastIndexOf('-'))
            val prefix = if (operatorIndex >= 0) amount.substring(0, operatorIndex + 1) else ""
            val current = amount.substring(operatorIndex + 1)
            val result = when {
                current.contains(".") -> {
                    val dotIndex = current.indexOf('.')
                    val fraction = if (dotIndex == -1) current else current.substring(dotIndex + 1, current.length)
                    if (fraction.length < 2) current + appendedDigit else current
                }
                // A number that starts with 0 and has no dot is replaced by the new digit, unless
                // that digit is also 0.
                current.startsWith("0") -> if (appendedDigit == "0") current else appendedDigit
                current.length < 8 -> current + appendedDigit
                else -> current
            }
            activity.findViewById<TextView>(R.id.tv_amount).text = (if (negative) "-" else "") + prefix + result
            // Text longer than 19 characters switches tv_amount to the smaller 15sp size;
            // otherwise it uses 18sp.
            activity.findViewById<TextView>(R.id.tv_amount).textSize = if (activity.findViewById<TextView>(R.id.tv_amount).text.length > 19) 15f else 18f
        }

        /**
         * Adds a dot to the number being typed unless it already has one; a bare "0" becomes "0.".
         */
        fun onDotClick(activity: AddBookKeepingActivity, view: View) {
            // In edit mode the first press drops the prefilled amount, so the result is "0.".
            if (activity.mode == 2 && activity.isFirst) {
                activity.isFirst = false
                activity.findViewById<TextView>(R.id.tv_amount).text = "0"
            }
            val text = activity.findViewById<TextView>(R.id.tv_amount).text.toString()
            if (text == "0") {
                activity.findViewById<TextView>(R.id.tv_amount).text = "0."
            } else {
                // Takes the text after the last '+' and then after the last '-' to check the
                // number being typed for a dot. For "12+" this is empty, so the result is "12+0.".
                val current = text.substringAfterLast('+').substringAfterLast('-')
                if (!current.contains(".")) {
                    activity.findViewById<TextView>(R.id.tv_amount).text = if (current.isEmpty()) "${text}0." else "$text."
                }
            }
        }

        fun onPlusClick(activity: AddBookKeepingActivity, view: View) {
            activity.appendOperator("+")
        }

        fun onMinusClick(activity: AddBookKeepingActivity, view: View) {
            activity.appendOperator("-")
        }

        /**
         * Removes the last character, and removing the only character leaves "0". The finish label
         * returns to 完成 only when the text before deletion held no '+' or '-'. For example, "12"
         * to "1" resets the label, while "12+" to "12" keeps "=".
         */
        fun onBackspaceClick(activity: AddBookKeepingActivity, view: View) {
            val amount = activity.findViewById<TextView>(R.id.tv_amount).text.toString()
            val next = if (amount.length > 1) amount.dropLast(1) else "0"
            activity.findViewById<TextView>(R.id.tv_amount).text = next
            if (!amount.contains("+") && !amount.contains("-")) {
                activity.findViewById<TextView>(R.id.tv_finish).text = "完成"
            }
            activity.findViewById<TextView>(R.id.tv_amount).textSize = if (next.length > 19) 15f else 18f
        }

        /**
         * Closes the screen without writing anything to the cache.
         */
        fun onBackClick(activity: AddBookKeepingActivity, view: View) {
            activity.finish()
        }
    }

}
