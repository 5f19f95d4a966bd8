/*
 * Binds blood sugar records to list rows. SugarValidator classifies xtz, and a fixed label and
 * drawable are then looked up for that level. The date text comes from the first three entries of
 * time.
 */
package com.hk.norrerix.lxtj.monitoring.adt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean

import app.monitoring.level.SugarValidator
import app.monitoring.level.SugarValidator.SugarLevel

class BoolSugarHistoryAdapter :
    BaseQuickAdapter<RecordXueTangBean, BaseViewHolder>(R.layout.item_bool_sugar) {

    private val classifier = SugarValidator()
    /**
     * Each level maps to a label and drawable pair, and convert reads them as first and second.
     */
    private val styleByLevel = mapOf(
        SugarLevel.LOW to ("低血糖" to R.drawable.shape_00d6cd_10),
        SugarLevel.NORMAL to ("正常" to R.drawable.shape_2796ff_10),
        SugarLevel.HIGH to ("高血糖" to R.drawable.shape_fe4600_10)
    )

    override fun convert(holder: BaseViewHolder, item: RecordXueTangBean) {
        val style = styleByLevel[classifier.classify(item.xtz)]
            ?: ("正常" to R.drawable.shape_2796ff_10)
        holder.setBackgroundResource(R.id.item_tv_xuetang_color, style.second)
        holder.setText(R.id.item_tv_xuetang_color, style.first)
        holder.setText(
            R.id.item_tv_xuetang_data,
            "${item.time?.getOrNull(0)}年${item.time?.getOrNull(1)}月${item.time?.getOrNull(2)}日"
        )
        // The Double is printed with toString, so 5.0 shows as "5.0".
        holder.setText(R.id.item_tv_xuetang_xtz, item.xtz.toString())
    }
}
