/*
 * Shows evaluation tags with their counts; setSelectedList leaves only the given position checked
 * and redraws every row, so the checked tag's text is shown disabled.
 */
package com.quaberex.rongcloud.chat.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.EvaluateTag

class DepartmentEvaTagAdapter : BaseQuickAdapter<EvaluateTag, BaseViewHolder>(R.layout.evaluate_flow_text_item) {
    override fun convert(holder: BaseViewHolder, labelBean: EvaluateTag) {
        val textView: TextView = holder.getView(R.id.tv_content)

        // Counts above 999 are capped in the text, e.g. 1200 shows as "999+".
        if (labelBean.evaluateCount > 999) {
            textView.text = labelBean.tagName + "  999+"
        } else {
            textView.text = labelBean.tagName + "  " + labelBean.evaluateCount

        }
        textView.isEnabled = !labelBean.isCheck
    }

    /**
     * A position outside the list clears every check.
     */
    fun setSelectedList(position: Int) {
        data.forEachIndexed { index, labelBean ->
            labelBean.isCheck = position == index
        }
        notifyDataSetChanged()
    }

}
