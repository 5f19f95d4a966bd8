/*
 * initView copies the extras into the fields, and showBill draws the screen from those fields
 * alone. The same fields go out as extras to the edit screen and are overwritten from its result
 * in onActivityResult. deleteBill also uses them to walk the cached list by chooseMonth, then
 * dailyBillId, then billId. So the ids and month must be updated after an edit before a delete can
 * find the bill.
 */
package com.hk.norrerix.lxtj.bookkeeping

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.storage.BillCategoryIcons
import app.storage.FastBillCache
import bookkeeping.dialog.DeleteBillDialog
import com.app.core.base.ui.StatusBarUtils
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import com.hk.norrerix.lxtj.bookkeeping.bean.FastSingleBillBean
import java.math.BigDecimal

/**
 * One bill, opened from a row of the month list with the row's extras. "编辑" opens the add screen
 * in edit mode and shows what it returns; "删除" asks through [DeleteBillDialog], removes the bill
 * from the cache and closes. The list reloads when this screen returns (request code 100).
 */
class BookKeepingDetailsActivity : BaseActivity<BookKeepDetailsVM>() {

    /**
     * With chooseMonth, these ids find the bill in the cache; a missing extra leaves 0.
     */
    private var billId = 0L
    private var dailyBillId = 0L
    private var billTypeName = ""
    private var billName = ""
    /**
     * Kept as text; showBill parses it and shows 0 when it is not a number.
     */
    private var billAmount = ""
    private var billDate = ""
    private var remarks = ""
    /**
     * Matched against a month entry's date in the cache; after an edit it becomes the first seven
     * characters of billDate.
     */
    private var chooseMonth = ""

    override fun getLayoutId(): Int = R.layout.ac_bookkeeping_details

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.fitTitleBar(this, findViewById<RelativeLayout>(R.id.rl_title))
        billId = intent.getLongExtra("billId", 0)
        dailyBillId = intent.getLongExtra("dailyBillId", 0)
        billTypeName = intent.getStringExtra("billTypeName") ?: ""
        billName = intent.getStringExtra("billName") ?: ""
        billAmount = intent.getStringExtra("billAmount") ?: ""
        billDate = intent.getStringExtra("billDate") ?: ""
        remarks = intent.getStringExtra("remarks") ?: ""
        chooseMonth = intent.getStringExtra("chooseMonth") ?: ""
        // Runs last, since it reads the fields just filled.
        showBill()
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            val intent = Intent(this, AddBookKeepingActivity::class.java)
            intent.putExtra("isAppend", 2)
            intent.putExtra("billId", billId)
            intent.putExtra("dailyBillId", dailyBillId)
            intent.putExtra("billTypeName", billTypeName)
            intent.putExtra("billName", billName)
            intent.putExtra("billAmount", billAmount)
            intent.putExtra("billDate", billDate)
            intent.putExtra("remarks", remarks)
            intent.putExtra("chooseMonth", chooseMonth)
            // onActivityResult acts only on this request code, and only with result code 100.
            startActivityForResult(intent, 100)
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            val dialog = DeleteBillDialog(this)
            dialog.listener = DeleteBillDialog.OnConfirmListener {
                deleteBill()
                finish()
            }
            dialog.show()
        }
    }

    private fun showBill() {
        // Any type other than "支出" is drawn as income: it gets the income icon set and no minus
        // sign.
        val expense = billTypeName == "支出"
        // "礼金" and "其他" have separate expense and income icons. Other names come from
        // BillCategoryIcons, falling back to the income "其他" icon.
        val icon = when (billName) {
            "礼金" -> if (expense) R.mipmap.icon_expend_ljselected else R.mipmap.icon_income_lj_selected
            "其他" -> if (expense) R.mipmap.icon_expend_qt_selected else R.mipmap.icon_income_qt_selected
            else -> BillCategoryIcons.categoryIcons[billName] ?: R.mipmap.icon_income_qt_selected
        }
        findViewById<ImageView>(R.id.iv_icon).setImageResource(icon)
        findViewById<TextView>(R.id.tv_name).text = billName
        findViewById<TextView>(R.id.tv_type).text = "类型：$billTypeName"
        // For example, an expense of "12.50" shows "-12.50", since BigDecimal keeps the scale.
        val amount = billAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO
        findViewById<TextView>(R.id.tv_amount).text = "金额：" + if (expense) "-$amount" else "$amount"
        findViewById<TextView>(R.id.tv_date).text = "日期：$billDate"
        findViewById<TextView>(R.id.tv_remark).text = "备注：$remarks"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This is a safe cast, so an extra of another type is treated like a missing one.
        val bill = data?.getSerializableExtra("singleBillBean") as? FastSingleBillBean
        if (requestCode != 100 || resultCode != 100 || bill == null) return
        // The edited bill may have moved to another day or month, which gives it new ids.
        billId = bill.id
        // Keeps the old day id when the result carries none.
        dailyBillId = data.getLongExtra("dailyBillId", dailyBillId)
        // A null field keeps the shown value, except remarks, which are cleared. toPlainString
        // avoids exponent form, so 1E+3 is stored as "1000".
        billName = bill.billName ?: billName
        billAmount = bill.billAmount?.toPlainString() ?: billAmount
        billDate = bill.billDate ?: billDate
        remarks = bill.remarks ?: ""
        // A date shorter than seven characters leaves the month as it was.
        if (billDate.length >= 7) chooseMonth = billDate.substring(0, 7)
        showBill()
    }

    /**
     * Removes the bill from its day and takes its amount off the day and month totals, as the
     * list's swipe delete does; a day left without bills goes too.
     */
    private fun deleteBill() {
        val cache = FastBillCache.getInstance()
        // If any level is missing, this returns without saving; the dialog's handler closes the
        // screen either way.
        val list = cache.getBills("billInfoList") ?: return
        val home = list.firstOrNull { it.date == chooseMonth }?.jzHomeBillBean ?: return
        val days = home.dailyBillDetailList ?: return
        val day = days.firstOrNull { it.id == dailyBillId } ?: return
        val books = day.userAccountBooks ?: return
        val bill = books.firstOrNull { it.id == billId } ?: return
        val amount = toBigDecimal(bill.billAmount)
        // Uses the cached bill's own type: only "收入" lowers income, and anything else lowers
        // expenditure. For example, day income "100.00" less "30.5" becomes "69.50".
        if (bill.billTypeName == "收入") {
            day.incomeAmount = toBigDecimal(day.incomeAmount).subtract(amount).toString()
            home.totalIncomeAmount = toBigDecimal(home.totalIncomeAmount).subtract(amount).toString()
        } else {
            day.expenditureAmount = toBigDecimal(day.expenditureAmount).subtract(amount).toString()
            home.totalExpenditureAmount = toBigDecimal(home.totalExpenditureAmount).subtract(amount).toString()
        }
        books.remove(bill)
        // The month entry stays even when its last day goes.
        if (books.isEmpty()) days.remove(day)
        // The removals changed objects inside list, so writing list back stores them.
        cache.saveBills("billInfoList", list)
    }

    /**
     * Null or non-numeric text counts as zero, so an absent total is treated as 0.
     */
    private fun toBigDecimal(text: String?): BigDecimal = text?.toBigDecimalOrNull() ?: BigDecimal.ZERO
}
