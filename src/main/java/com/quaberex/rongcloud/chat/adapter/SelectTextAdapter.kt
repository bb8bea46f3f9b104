/*
 * Shows each dictionary entry's label, with the selection mark shown or hidden according to
 * isSelect through the setVisibility extension.
 */
package com.quaberex.rongcloud.chat.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.DictInfoBean
import com.bralatec.commontool.utils.setVisibility

class SelectTextAdapter : BaseQuickAdapter<DictInfoBean, BaseViewHolder>(R.layout.item_text_type) {

    override fun convert(holder: BaseViewHolder, item: DictInfoBean) {
        holder.getView<TextView>(R.id.tv_title).text = item.dictLabel

        holder.getView<View>(R.id.selectIv).setVisibility(item.isSelect)
    }
}
