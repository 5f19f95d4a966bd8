/*
 * Binds each string in the list to the tv_name text view of an item_cly row.
 */
package com.hk.norrerix.lxtj.jkzc

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hk.norrerix.lxtj.R

class ClyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cly) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
    }
}
