/*
 * Binds blood pressure records to list rows. ssy and szy go through PressureClassifier, and the
 * level it returns picks both the badge colour and the badge text. The row's date comes from the
 * first three entries of time.
 */
package com.hk.norrerix.lxtj.monitoring.adt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean

import app.monitoring.pressure.PressureClassifier
import app.monitoring.pressure.PressureClassifier.PressureLevel

class BoolPressureHistoryAdapter :
    BaseQuickAdapter<RecordBloodPressureBean, BaseViewHolder>(R.layout.item_bool_pressure) {

    /**
     * One classifier per adapter, reused for every row it binds.
     */
    private val classifier = PressureClassifier()
    /**
     * A level missing from this map falls back to the LOW drawable in convert.
     */
    private val backgroundByLevel = mapOf(
        PressureLevel.HYPERTENSION_3 to R.drawable.shape_cc0015_10,
        PressureLevel.HYPERTENSION_2 to R.drawable.shape_fe4600_10,
        PressureLevel.HYPERTENSION_1 to R.drawable.shape_f99400_10,
        PressureLevel.HIGH to R.drawable.shape_f2bf00_10,
        PressureLevel.NORMAL to R.drawable.shape_2796ff_10,
        PressureLevel.LOW to R.drawable.shape_00d6cd_10
    )

    override fun convert(holder: BaseViewHolder, item: RecordBloodPressureBean) {
        val level = classifier.classify(item.ssy, item.szy)
        holder.setBackgroundResource(
            R.id.item_tv_xueya_color,
            backgroundByLevel[level] ?: R.drawable.shape_00d6cd_10
        )
        holder.setText(R.id.item_tv_xueya_color, level.label)
        holder.setText(
            R.id.item_tv_xueya_data,
            "${item.time?.getOrNull(0)}年${item.time?.getOrNull(1)}月${item.time?.getOrNull(2)}日"
        )
        holder.setText(R.id.item_tv_xueya_ssy, item.ssy.toString())
        holder.setText(R.id.item_tv_xueya_szy, item.szy.toString())
    }
}
