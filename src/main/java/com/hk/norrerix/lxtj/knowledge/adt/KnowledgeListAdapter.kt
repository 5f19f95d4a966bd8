/*
 * Binds knowledge items into list rows: the name as text, img as the background drawable, and a
 * time stamp taken when the row is bound.
 */
package com.hk.norrerix.lxtj.knowledge.adt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.knowledge.bean.knowledgeListBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

//知识列表
class KnowledgeListAdapter :
    BaseQuickAdapter<knowledgeListBean, BaseViewHolder>(R.layout.item_knowledge_list) {

    override fun convert(holder: BaseViewHolder, item: knowledgeListBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.setImageResource(R.id.iv_bg, item.img)

        // Formats the moment of binding as month-day hour:minute:second in the device locale, so
        // the text changes each time the row is rebound.
        val sdf = SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault())
        holder.setText(R.id.tv_date, sdf.format(Date()))
    }

}
