/*
 * Shows FastHomeSection rows as a bill list grouped by day. Header rows show a day's date, week
 * label and income and expense totals, and item rows show one entry's name, remark, signed amount
 * and category icon. BaseSectionQuickAdapter reads each section's isHeader to pick the header
 * layout with convertHeader, or the detail layout with convert. Header binding reads only
 * dailyBillDetail and item binding reads only userAccountBook, which matches the two
 * FastHomeSection constructors.
 */
package com.hk.norrerix.lxtj.bookkeeping.adt

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.storage.BillCategoryIcons

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeSection

import d.v.AppHelper

import java.math.BigDecimal

class FastAccountMonthBillAdapter(data: MutableList<FastHomeSection>) :
    BaseSectionQuickAdapter<FastHomeSection, BaseViewHolder>(
        R.layout.item_rv_home_bill_hea,
        R.layout.item_rv_home_bill_details,
        data
    ) {

    init {
        // Registers the detail container for child clicks, so an item-child click listener set on
        // this adapter gets taps on it.
        addChildClickViewIds(R.id.ll_bill_details)
    }

    fun bindAmount(view: TextView, prefix: String, amount: String?) {
        // Zero is tested as text, so only these exact spellings hide the view. "0.000" or "-0"
        // would still show with the prefix, and "12.5" becomes "收入：12.5".
        if (amount == null || amount == "0" || amount == "0.0" || amount == "0.00") {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = prefix + amount
        }
    }

    public override fun convert(holder: BaseViewHolder, item: FastHomeSection) {
        val bill = item.userAccountBook
        if (bill != null) {
            holder.getView<TextView>(R.id.tv_name).text = bill.billName
            val tvRemark = holder.getView<TextView>(R.id.tv_remark)
            if (bill.remarks.isEmpty()) {
                tvRemark.visibility = View.GONE
            } else {
                tvRemark.visibility = View.VISIBLE
                tvRemark.text = bill.remarks
            }
            var amount = AppHelper.parseDecimal(bill.billAmount)
            if (amount == null) {
                amount = BigDecimal.ZERO
            }
            // Only the type name "支出" gets a leading minus: 12.50 shows as "-12.50", and any other
            // type shows "12.50". A null parse result shows as 0.
            holder.getView<TextView>(R.id.tv_amount).text = if (bill.billTypeName == "支出") "-$amount" else "$amount"
            val billName = bill.billName
            val billTypeName = bill.billTypeName
            // 礼金 and 其他 each choose between separate expense and income icons. Every other name is
            // looked up in BillCategoryIcons.categoryIcons, with the income 其他 icon as the
            // fallback.
            val iconInt = when {
                billName == "礼金" -> {
                    if (billTypeName == "支出") {
                        R.mipmap.icon_expend_ljselected
                    } else {
                        R.mipmap.icon_income_lj_selected
                    }
                }
                billName == "其他" -> {
                    if (billTypeName == "支出") {
                        R.mipmap.icon_expend_qt_selected
                    } else {
                        R.mipmap.icon_income_qt_selected
                    }
                }
                else -> BillCategoryIcons.categoryIcons[billName] ?: R.mipmap.icon_income_qt_selected
            }
            Glide.with(context).load(iconInt).into(holder.getView<ImageView>(R.id.iv_icon))
        }
    }

    public override fun convertHeader(helper: BaseViewHolder, item: FastHomeSection) {
        val dailyBillDetail = item.dailyBillDetail
        if (dailyBillDetail != null) {
            helper.getView<TextView>(R.id.tv_month).text = dailyBillDetail.billDate
            helper.getView<TextView>(R.id.tv_week).text = dailyBillDetail.weekFlag
            bindAmount(helper.getView<TextView>(R.id.tv_month_income), "收入：", dailyBillDetail.incomeAmount)
            bindAmount(helper.getView<TextView>(R.id.tv_month_expend), "支出：", dailyBillDetail.expenditureAmount)
        }
    }
}
