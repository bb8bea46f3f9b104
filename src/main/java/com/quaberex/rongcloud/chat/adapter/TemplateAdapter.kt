/*
 * Lists templates, binding each TemplateBean's modelName into the tv_name view of an
 * item_template_list row.
 */
package com.quaberex.rongcloud.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.TemplateBean

class TemplateAdapter : BaseQuickAdapter<TemplateBean, BaseViewHolder>(R.layout.item_template_list) {

    override fun convert(holder: BaseViewHolder, item: TemplateBean) {
        holder.setText(R.id.tv_name, item.modelName)
    }
}
