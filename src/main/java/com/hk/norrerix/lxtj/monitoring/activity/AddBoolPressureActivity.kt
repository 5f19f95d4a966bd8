/*
 * Edits one blood pressure reading, either a new one or an existing one, and stores it in the JSON
 * list kept in MMKV. Callers go through start, which parks the record and a listener in companion
 * fields. initData takes the record from there, seeds the view model with id and values, and sets
 * up add or edit mode. The plus and minus buttons change the values in the view model, and
 * refreshViews redraws the numbers and the classification card. saveRecord checks the pair,
 * replaces any stored entry with the same id, notifies the listener and shows a success dialog.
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
import app.monitoring.callback.MessageCallback
import app.monitoring.dialog.picker.BloodPressureTypeDialog
import app.monitoring.dialog.picker.RecordSuccessDialog
import app.monitoring.result.BloodPressureCloseAction
import app.monitoring.result.DeleteBloodPressureAction
import app.monitoring.store.BloodPressureRecordStore
import app.privacy.DeleteTipDialog
import com.google.gson.Gson
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean
import com.hk.norrerix.lxtj.monitoring.viewmodel.AddXueYaViewModel
import com.tencent.mmkv.MMKV

/** 血压记录页面 */
class AddBoolPressureActivity :
    BaseActivity<AddXueYaViewModel>() {

    companion object {
        /**
         * Hand-off slots read by initData and cleared in onDestroy; being static, they hold only
         * one pending launch at a time.
         */
        @JvmField var pendingRecord: RecordBloodPressureBean? = null
        @JvmField var pendingListener: MessageCallback? = null

        fun start(
            activity: Activity, record: RecordBloodPressureBean, listener: MessageCallback?
        ) {
            // Both fields are set before startActivityForResult so they are in place when the new
            // activity runs initData; request code 100 tags the result.
            pendingRecord = record
            pendingListener = listener
            activity.startActivityForResult(
                Intent(activity, AddBoolPressureActivity::class.java), 100
            )
        }
        /** 保存血压记录 */
        fun saveRecord(activity: AddBoolPressureActivity) {
            val vm = activity.viewModel
            val sys = vm.systolic
            val dia = vm.diastolic

            // 校验：收缩压 > 舒张压，且差值在 20~100 之间
            val valid = sys > dia && (sys - dia) in 20..100
            if (!valid) {
                vm.showToast("血压值设置不合理，请检查输入")
                return
            }

            // Without a record from initData there is nothing to save, and the method returns
            // without a message.
            val record = vm.record ?: return
            // recordId is the new id for an added record or the existing id for an edited one, so
            // this save replaces the stored entry with the same id.
            record.id = vm.recordId
            // Copies the date, time and both values from the view model onto the record before it
            // is stored.
            record.data = vm.data
            record.time = vm.time
            record.ssy = vm.systolic
            record.szy = vm.diastolic

            // 先查出所有记录，移除旧条目，添加新条目，然后写入 MMKV
            val success = try {
                val listData = BloodPressureRecordStore.getRecords()

                // 移除旧的相同 id 的记录
                val iter = listData.iterator()
                // Removing every entry with the same id keeps ids unique in the stored list, so an
                // edit does not leave a duplicate.
                while (iter.hasNext()) {
                    val item = iter.next()
                    if (item.id == record.id) iter.remove()
                }

                // 添加新的记录
                listData.add(record)

                // 写回 MMKV：使用 Gson 序列化
                if (listData.isEmpty()) {
                    MMKV.defaultMMKV().encode("xueya", "")
                } else {
                    val json = Gson().toJson(listData)
                    MMKV.defaultMMKV().encode("xueya", json)
                }
                // Keeps the highest id saved so far, so the next new record gets a free id + 1.
                MMKV.defaultMMKV().encode("xueya_id", maxOf(record.id, MMKV.defaultMMKV().decodeInt("xueya_id")))
                MMKV.defaultMMKV().encode("isFirstXueYa", true)
                true
            } catch (e: Exception) {
                false
            }

            if (success) {
                // The listener is told "add" for both new and edited records.
                pendingListener?.onMessage("add")
                RecordSuccessDialog(activity, null, BloodPressureCloseAction(activity)).show()
            } else {
                vm.showToast("保存失败")
            }
        }
    }

    private val llAddXueyaTop by lazy { findViewById<ConstraintLayout>(R.id.ll_add_xueya_top) }

    private val ivAddXueyaBack by lazy { findViewById<ImageView>(R.id.iv_add_xueya_back) }

    /**
     * Six level indicators; refreshViews shows only the one at the classification code minus one.
     */
    private val pressureIcons by lazy {
        listOf<ImageView>(
            findViewById(R.id.iv_add_xueya_interval_one),
            findViewById(R.id.iv_add_xueya_interval_two),
            findViewById(R.id.iv_add_xueya_interval_three),
            findViewById(R.id.iv_add_xueya_interval_four),
            findViewById(R.id.iv_add_xueya_interval_five),
            findViewById(R.id.iv_add_xueya_interval_six)
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_add_xueya

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar(
            topView = llAddXueyaTop, backView = ivAddXueyaBack
        )
        ivAddXueyaBack.setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_add_xueya_type).setOnClickListener {
            BloodPressureTypeDialog(this).show()
        }

        // 保存
        findViewById<TextView>(R.id.tv_add_xueya_save).setOnClickListener {
            AddBoolPressureActivity.saveRecord(this@AddBoolPressureActivity)
        }

        // 删除
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            DeleteTipDialog(this, "是否确定删除当日的血压详情？", DeleteBloodPressureAction(this)).show()
        }

        findViewById<ImageView>(R.id.btnSystolicMinus).setOnClickListener { onSystolicMinusClick(it) }
        findViewById<ImageView>(R.id.btnSystolicPlus).setOnClickListener { onSystolicPlusClick(it) }
        findViewById<ImageView>(R.id.btnDiastolicMinus).setOnClickListener { onDiastolicMinusClick(it) }
        findViewById<ImageView>(R.id.btnDiastolicPlus).setOnClickListener { onDiastolicPlusClick(it) }
    }

    private fun onSystolicMinusClick(view: View) {
        // Views are redrawn only when the view model's adjust call returns true.
        if (viewModel.adjustSystolic(-1)) refreshViews()
    }

    private fun onSystolicPlusClick(view: View) {
        if (viewModel.adjustSystolic(1)) refreshViews()
    }

    private fun onDiastolicMinusClick(view: View) {
        if (viewModel.adjustDiastolic(-1)) refreshViews()
    }

    private fun onDiastolicPlusClick(view: View) {
        if (viewModel.adjustDiastolic(1)) refreshViews()
    }

    /** 刷新数值显示和类型分类卡片 */
    private fun refreshViews() {
        findViewById<TextView>(R.id.tvSystolicValue).text = viewModel.systolic.toString()
        findViewById<TextView>(R.id.tvDiastolicValue).text = viewModel.diastolic.toString()
        val type = viewModel.validator.classify(viewModel.systolic, viewModel.diastolic)
        findViewById<TextView>(R.id.tv_add_xueya_type).text = type.label
        findViewById<TextView>(R.id.tv_add_xueya_type_tip).text = type.advice
        findViewById<TextView>(R.id.tv_add_xueya_type_details).text = type.range
        pressureIcons.forEach { it.visibility = View.INVISIBLE }
        // getOrNull leaves all icons hidden when the code falls outside 1..6, for example code 0
        // or 7.
        pressureIcons.getOrNull(type.code - 1)?.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        val record = pendingRecord ?: return
        // Clearing the slot keeps this record from being picked up again by a later launch.
        pendingRecord = null
        viewModel.record = record
        viewModel.data = record.data
        viewModel.time = record.time

        // An id of 0 marks a new record. It gets id 1 when the store is empty, otherwise the
        // stored highest id plus one, e.g. 5 becomes 6. It starts at 90/60, which passes the save
        // check with a gap of 30.
        if (viewModel.record?.id == 0) {
            viewModel.recordId = if (BloodPressureRecordStore.getRecords().isEmpty()) 1 else MMKV.defaultMMKV().decodeInt("xueya_id") + 1
            viewModel.systolic = 90
            viewModel.diastolic = 60
        } else {
            viewModel.recordId = record.id
            viewModel.systolic = record.ssy
            viewModel.diastolic = record.szy
        }

        // data holds year, month and day at indexes 0, 1 and 2; getOrNull returns null instead of
        // throwing on a shorter list.
        val year = record.data?.getOrNull(0)
        val month = record.data?.getOrNull(1)
        val day = record.data?.getOrNull(2)

        if (viewModel.record?.id == 0) {
            findViewById<TextView>(R.id.tv_title).text = "添加血压数据"
            findViewById<TextView>(R.id.tv_default).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_xueya_data).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_xueya_data).text = "${month}月${day}日"
        } else {
            findViewById<TextView>(R.id.tv_title).text = "${year}年${month}月${day}日"
            findViewById<TextView>(R.id.tv_default).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_xueya_data).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
        }
        refreshViews()
    }

    override fun onDestroy() {
        // Clearing the static slots here drops the references to the listener and record once the
        // screen is gone.
        pendingListener = null
        pendingRecord = null
        super.onDestroy()
    }
}
