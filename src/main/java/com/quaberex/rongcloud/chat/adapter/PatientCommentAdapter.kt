/*
 * Binds patient comments to item_patient_evaluate rows: a masked phone number, star rating,
 * content, time and one hashtag label chosen from the adapter's tag filter. A null field leaves
 * its view unchanged.
 */
package com.quaberex.rongcloud.chat.adapter

import android.widget.RatingBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.CommentBean

import base.common.util.text.PhoneUtil

class PatientCommentAdapter : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_patient_evaluate) {

    /**
     * With the default "全部", each row shows its own tag; any other value is shown as the label on
     * every row, so "x" becomes "#x#".
     */
    var tag: String = "全部"

    override fun convert(baseViewHolder: BaseViewHolder, patientEvaluateBean: CommentBean) {
        // Only the first row hides its top divider.
        if (baseViewHolder.layoutPosition == 0) {
            baseViewHolder.setGone(R.id.topLine, true)
        } else {
            baseViewHolder.setGone(R.id.topLine, false)
        }

        val phone = patientEvaluateBean.userPhone
        var star = patientEvaluateBean.star
        val content = patientEvaluateBean.content
        val time = patientEvaluateBean.createTime
        // Null tagNames gives an empty label. An empty list falls back to tagName, and otherwise
        // only the first entry is used, as in "#a#".
        val label = if (tag == "全部") {
            val tagNames = patientEvaluateBean.tagNames
            if (tagNames == null) ""
            else if (tagNames.isEmpty()) "#" + patientEvaluateBean.tagName + "#"
            else "#" + tagNames[0] + "#"
        } else {
            "#" + tag + "#"
        }

        phone?.let {
            baseViewHolder.setText(R.id.tv_phone, PhoneUtil.getHidePhoneNumber(phone))
        }

        star?.let {
            // A positive star sets the number of stars drawn and shows the bar. A value of 0 or
            // less hides it.
            if (it > 0) {
                baseViewHolder.getView<RatingBar>(R.id.rating).numStars = it
                baseViewHolder.setGone(R.id.rating, false)
            } else {
                baseViewHolder.setGone(R.id.rating, true)
            }
        }

        content?.let {
            baseViewHolder.setText(R.id.tv_content, it)
        }

        label?.let {
            baseViewHolder.setText(R.id.tv_label, it)
        }
        time?.let {
            baseViewHolder.setText(R.id.tv_time, time)
        }

    }
}
