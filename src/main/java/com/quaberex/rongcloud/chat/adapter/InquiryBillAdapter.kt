/*
 * Lists question-and-answer rows numbered by inidex; rows of type 4 hide the text answer and show
 * their imgs as large photos in a horizontal strip through a nested InqueryPhotoAdapter.
 */
package com.quaberex.rongcloud.chat.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.InquiryBillBean

class InquiryBillAdapter : BaseQuickAdapter<InquiryBillBean, BaseViewHolder>(R.layout.item_question_answer) {
    override fun convert(holder: BaseViewHolder, item: InquiryBillBean) {
        val tvQuestion: TextView = holder.getView(R.id.tv_question)
        tvQuestion.text = "${item.inidex}、${item.question}"
        val tvAnswer: TextView = holder.getView(R.id.tv_answer)
        tvAnswer.text = item.answer
        val photoRv:RecyclerView=holder.getView(R.id.photoRv)
        // Visibility is reset on every bind so a recycled row from a type-4 item shows its text
        // answer again.
        tvAnswer.visibility= View.VISIBLE
        photoRv.visibility=View.GONE
        if(item.type==4){
            tvAnswer.visibility= View.GONE
            photoRv.visibility=View.VISIBLE
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation=RecyclerView.HORIZONTAL
            photoRv.layoutManager=layoutManager
            // A fresh adapter is made on each bind; isbig is set before attaching because
            // onCreateViewHolder reads it when inflating each holder.
            val photoAdapter= InqueryPhotoAdapter(context)
            photoAdapter.setIsbig(true)
            photoRv.adapter=photoAdapter
            photoAdapter.setData(item.imgs)
        }

    }


}
