/*
 * Adds or edits one blood sugar record. A caller passes the record and a callback in through
 * static fields via start. initData reads the record once, copies it into the view model and picks
 * add mode (id 0) or edit mode. The plus and minus buttons step viewModel.sugarLevel by 0.1 within
 * 0.6 to 33.3, and refreshSugarViews redraws the value, the type texts and the level icon.
 * saveRecord replaces any stored record with the same id, writes the whole list back as JSON under
 * "XueTang", then calls resultCallback and shows the success dialog. onDestroy clears both static
 * fields.
 */
package com.hk.norrerix.lxtj.monitoring.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean
import com.hk.norrerix.lxtj.monitoring.viewmodel.AddBoolSugarViewModel
import com.tencent.mmkv.MMKV
import app.monitoring.callback.ResultCallback
import app.monitoring.dialog.picker.RecordSuccessDialog
import app.monitoring.dialog2.SugarTypeDialog
import app.monitoring.level.SugarValidator.SugarLevel
import app.monitoring.result.BloodSugarCloseAction
import app.monitoring.result.DeleteBloodSugarAction
import app.monitoring.store.BloodSugarRecordStore
import app.privacy.DeleteTipDialog
import common.ext.click
import common.ext.putMmkv
import java.math.BigDecimal

class AddBoolSugarActivity : BaseActivity<AddBoolSugarViewModel>() {

    /**
     * Built lazily so the views are looked up only after the layout exists. refreshSugarViews
     * hides all three icons and then shows the one for the classified level.
     */
    private val typeIconViews: Map<SugarLevel, ImageView> by lazy {
        mapOf(
            SugarLevel.LOW to findViewById<ImageView>(R.id.iv_add_xuetang_interval_one),
            SugarLevel.NORMAL to findViewById<ImageView>(R.id.iv_add_xuetang_interval_two),
            SugarLevel.HIGH to findViewById<ImageView>(R.id.iv_add_xuetang_interval_three)
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_add_bool_sugar

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The record handed over by start is read once and then cleared. If none was set, the
        // method returns before any view is filled.
        val record = pendingRecord ?: return
        pendingRecord = null
        viewModel.record = record
        viewModel.data = record.data
        viewModel.time = record.time
        // Id 0 marks a new record. Its id is 1 when the store is empty, otherwise one more than
        // the stored "xuetang_id" (stored 7 gives 8). Its level starts at 4.0. Any other id keeps
        // its own id and stored level.
        if (viewModel.record?.id == 0) {
            viewModel.recordId = if (BloodSugarRecordStore.getRecords().isEmpty()) 1 else
                MMKV.defaultMMKV().decodeInt("xuetang_id") + 1
            viewModel.sugarLevel = 4.0
        } else {
            viewModel.recordId = record.id
            viewModel.sugarLevel = record.xtz
        }

        // getOrNull keeps a short or null date list from throwing. A missing part shows as "null"
        // in the texts below.
        val year = record.data?.getOrNull(0)
        val month = record.data?.getOrNull(1)
        val day = record.data?.getOrNull(2)
        // Add mode shows the month/day label and hides delete. Edit mode puts the full date in the
        // title and shows delete.
        if (viewModel.record?.id == 0) {
            findViewById<TextView>(R.id.tv_title).text = "添加血糖数据"
            findViewById<TextView>(R.id.tv_default).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_xuetang_data).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_xuetang_data).text = "${month}月${day}日"
        } else {
            findViewById<TextView>(R.id.tv_title).text = "${year}年${month}月${day}日"
            findViewById<TextView>(R.id.tv_default).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_xuetang_data).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
        }
        refreshSugarViews()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar(
            findViewById<ConstraintLayout>(R.id.ll_add_xuetang_top),
            findViewById<ImageView>(R.id.iv_add_xuetang_back)
        )
        findViewById<ImageView>(R.id.iv_add_xuetang_back).click { finish() }
        findViewById<TextView>(R.id.tv_add_xuetang_type).click {
            SugarTypeDialog(this).show()
        }
        findViewById<TextView>(R.id.tv_add_xuetang_save).click {
            saveRecord(this)
        }
        // Deleting asks for confirmation first. The action run on confirm is a
        // DeleteBloodSugarAction built with this activity.
        findViewById<ImageView>(R.id.iv_delete).click {
            DeleteTipDialog(
                this, "是否确定删除当日的血糖详情？", DeleteBloodSugarAction(this)
            ).show()
        }
        // 血糖加减
        findViewById<ImageView>(R.id.btnSugarMinus).setOnClickListener { onMinusClick(it) }
        findViewById<ImageView>(R.id.btnSugarPlus).setOnClickListener { onPlusClick(it) }
    }

    /**
     * 点击减号按钮
     *
     * @param view 被点击的视图
     */
    private fun onMinusClick(view: View) {
        adjustSugar(-0.1)
    }

    /**
     * 点击加号按钮
     *
     * @param view 被点击的视图
     */
    private fun onPlusClick(view: View) {
        adjustSugar(0.1)
    }

    /**
     * 调整血糖值
     *
     * @param amount 调整的数值
     */
    private fun adjustSugar(amount: Double) {
        // BigDecimal(Double) carries the binary error of 0.1, so the sum is rounded HALF_UP to one
        // decimal to give clean steps, e.g. 4.0 + 0.1 gives 4.1. Results outside 0.6..33.3 only
        // show a toast and leave the level unchanged, e.g. 0.6 - 0.1 = 0.5 is rejected.
        val current = BigDecimal(viewModel.sugarLevel)
        val sum = current.add(BigDecimal(amount))
        val value = sum.setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
        when {
            value < 0.6 -> viewModel.showToast("血糖值不能低于0.6mmol/L")
            value > 33.3 -> viewModel.showToast("血糖值不能高于33.3mmol/L")
            else -> {
                viewModel.sugarLevel = value
                refreshSugarViews()
            }
        }
    }

    /**
     * Shows the current level and the type chosen by validator.classify. Because every icon is
     * hidden first, at most one level icon is visible after each call.
     */
    private fun refreshSugarViews() {
        findViewById<TextView>(R.id.tvSugarValue).text = viewModel.sugarLevel.toString()
        val type = viewModel.validator.classify(viewModel.sugarLevel)
        findViewById<TextView>(R.id.tv_add_xuetang_type).text = type.title
        findViewById<TextView>(R.id.tv_add_xuetang_type_tip).text = type.tip
        findViewById<TextView>(R.id.tv_add_xuetang_type_details).text = type.details
        typeIconViews.values.forEach { it.visibility = View.INVISIBLE }
        typeIconViews[type]?.visibility = View.VISIBLE
    }

    /**
     * Clears the static record and callback so they are not held after this screen closes.
     */
    override fun onDestroy() {
        resultCallback = null
        pendingRecord = null
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE = 102

        @JvmField
        var resultCallback: ResultCallback? = null

        @JvmField
        var pendingRecord: RecordXueTangBean? = null

        /**
         * Copies the view model's id, date, time and level into the record, then stores it. With
         * no record nothing is saved, and neither a toast nor the callback runs.
         */
        @JvmStatic
        fun saveRecord(activity: AddBoolSugarActivity) {
            val viewModel = activity.viewModel
            var success = false
            val record = viewModel.record
            if (record != null) {
                record.id = viewModel.recordId
                record.data = viewModel.data
                record.time = viewModel.time
                record.xtz = viewModel.sugarLevel
                var saved = false
                try {
                    // 去掉同 id 的旧记录后追加，再整体写回
                    val records = BloodSugarRecordStore.getRecords()
                    val iterator = records.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().id == record.id) {
                            iterator.remove()
                        }
                    }
                    records.add(record)
                    if (records.isEmpty()) {
                        putMmkv("XueTang", "")
                    } else {
                        putMmkv("XueTang", Gson().toJson(records))
                    }
                    // The highest id saved so far is the base for the next new record's id in initData.
                    putMmkv("xuetang_id", maxOf(record.id, MMKV.defaultMMKV().decodeInt("xuetang_id")))
                    putMmkv("isFirstXueTang", true)
                    saved = true
                } catch (e: Exception) {
                }
                // Any exception inside the try block leaves saved false. The user then sees the
                // failure toast, and neither the callback nor the success dialog runs.
                if (saved) {
                    success = true
                } else {
                    viewModel.showToast("保存失败")
                }
            }
            if (success) {
                // "add" is sent for both new and edited records.
                resultCallback?.onResult("add")
                RecordSuccessDialog(
                    activity,
                    "温馨提示：高糖患者应经常测量血糖\n并定期检查哦~",
                    BloodSugarCloseAction(activity)
                ).show()
            }
        }

        /**
         * The record and callback travel through static fields, not the Intent, so they must be
         * set before the launch because initData reads them. The screen is started for a result
         * with REQUEST_CODE 102.
         */
        @JvmStatic
        fun start(activity: Activity, record: RecordXueTangBean, callback: ResultCallback?) {
            pendingRecord = record
            resultCallback = callback
            activity.startActivityForResult(
                Intent(activity, AddBoolSugarActivity::class.java),
                REQUEST_CODE
            )
        }
    }
}
