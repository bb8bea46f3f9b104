/*
 * Builds the same question-and-answer rows as InquiryBillAdapter, but the answer text gets a fixed
 * label in front; type-4 rows show imgs as small photos in a three-column grid through a nested
 * InqueryPhotoAdapter.
 */
package com.quaberex.rongcloud.chat.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.InquiryBillBean

class InquiryBillRCAdapter : BaseQuickAdapter<InquiryBillBean, BaseViewHolder>(R.layout.rc_item_question_answer) {
    override fun convert(holder: BaseViewHolder, item: InquiryBillBean) {
        val tvQuestion: TextView = holder.getView(R.id.tv_question)
        tvQuestion.text = "${item.inidex}、${item.question}"
        val tvAnswer: TextView = holder.getView(R.id.tv_answer)
        tvAnswer.text = "答：" + item.answer
        // Both views are reset on every bind so a recycled row doesn't keep a previous item's
        // visibility.
        tvAnswer.visibility= View.VISIBLE
        val photoRv:RecyclerView=holder.getView(R.id.photoRv)
        photoRv.visibility=View.GONE
        if(item.type==4){
            tvAnswer.visibility= View.GONE
            photoRv.visibility=View.VISIBLE
            // Three columns, so for example seven photos take three rows; setIsbig(false) selects
            // the small photo layout.
            val layoutManager = GridLayoutManager(context,3)
            photoRv.layoutManager=layoutManager
            val photoAdapter= InqueryPhotoAdapter(context)
            photoAdapter.setIsbig(false)
            photoRv.adapter=photoAdapter
            photoAdapter.setData(item.imgs)
        }

    }



}
