/*
 * Binds each DataType to a row showing its dictLabel. While isSelect is true, the check image is
 * visible and the ll_type container is disabled. Otherwise the image is hidden and the container
 * is enabled.
 */
package com.quaberex.rongcloud.chat.adapter

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.DataType

class WordsTypeAdapter : BaseQuickAdapter<DataType, BaseViewHolder>(R.layout.item_word_type, null) {
    override fun convert(holder: BaseViewHolder, item: DataType) {
        holder.setText(R.id.tv_type, item.dictLabel)
        holder.setVisible(R.id.img_select, item.isSelect)
        holder.getView<LinearLayout>(R.id.ll_type).isEnabled = !item.isSelect
    }
}
