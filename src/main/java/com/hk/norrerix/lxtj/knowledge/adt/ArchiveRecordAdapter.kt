/*
 * Binds each archive record's date and file name into a row and forwards taps on the delete icon
 * to onDeleteClick.
 */
package com.hk.norrerix.lxtj.knowledge.adt

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.knowledge.bean.ArchiveRecord

class ArchiveRecordAdapter : BaseQuickAdapter<ArchiveRecord, BaseViewHolder>(R.layout.item_archive_record) {

    var onDeleteClick: ((ArchiveRecord, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ArchiveRecord) {
        holder.setText(R.id.tv_date, item.date)
        holder.setText(R.id.tv_file_name, item.fileName)
        // The listener is replaced on every bind, so a recycled row reports its current item; with
        // no callback set, taps do nothing.
        holder.getView<ImageView>(R.id.iv_delete).setOnClickListener {
            onDeleteClick?.invoke(item, holder.adapterPosition)
        }
    }
}
