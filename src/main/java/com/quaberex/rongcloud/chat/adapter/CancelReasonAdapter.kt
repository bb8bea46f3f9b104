/*
 * Shows each DataType as a checkbox row, labelled with dictLabel after two spaces.
 */
package com.quaberex.rongcloud.chat.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.DataType

class CancelReasonAdapter : BaseQuickAdapter<DataType, BaseViewHolder>(R.layout.item_cancel_reason) {
    override fun convert(holder: BaseViewHolder, item: DataType) {
        holder.setText(R.id.chk_un_answer, "  " + item.dictLabel)
        val checkBox: CheckBox = holder.getView(R.id.chk_un_answer)
        // Set on every bind, so a recycled row never keeps the previous item's check.
        checkBox.isChecked = item.isSelect
    }

}
