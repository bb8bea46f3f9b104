/*
 * Binds consultation records into list rows showing name, amount, consult number and time, and
 * turns the record's status code into a badge and a set of four action buttons. Each status shows
 * a different mix of buttons. Every bind attaches click handlers that pass the row's record and a
 * button code from 1 to 4 to one optional listener, which is set through setonCustomListener.
 */
package com.ralvarel.pharmacist.adapter

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.model.ConsultRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ConsultationListAdapter :
    BaseQuickAdapter<ConsultRecord, BaseViewHolder>(R.layout.item_consultation_list) {

    /**
     * Null until setonCustomListener is called; while it is null, button taps do nothing because
     * each handler uses a safe call.
     */
    private var onCustomListener: OnCustomListener? = null

    fun setonCustomListener(listener: OnCustomListener?) {
        onCustomListener = listener
    }

    /**
     * The badge backgrounds below are set through View.setBackground, which needs API 16.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun convert(holder: BaseViewHolder, bean: ConsultRecord) {
        holder.setText(R.id.tv_diagnostic_results, bean.userName)
        // The amount gets a yuan sign in front; for example, payAmount "30" gives "¥30".
        holder.setText(R.id.tv_price, "¥" + bean.payAmount)
        holder.setText(R.id.tv_no, bean.consultNo)
        holder.setText(R.id.tv_time, bean.createTime)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        // Rows are recycled, so the badge is made visible again here, since the else branch below
        // may have hidden it on an earlier bind.
        tvStatus.visibility = View.VISIBLE
        // setGone(id, true) hides a button and false shows it. Status "1" shows tv_go_end and
        // tv_go_chat2. Status "3" shows those two plus tv_go_eve. Statuses "4" and "5" show
        // tv_go_eve and tv_go_chat1.
        when (bean.consultStatus) {
            "1" -> {
                holder.setGone(R.id.tv_go_eve, true)
                holder.setGone(R.id.tv_go_end, false)
                holder.setGone(R.id.tv_go_chat1, true)
                holder.setGone(R.id.tv_go_chat2, false)
                tvStatus.text = "待应答"
                tvStatus.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_consultation_bule_wait
                )
            }

            "3" -> {
                holder.setGone(R.id.tv_go_eve, false)
                holder.setGone(R.id.tv_go_end, false)
                holder.setGone(R.id.tv_go_chat1, true)
                holder.setGone(R.id.tv_go_chat2, false)
                tvStatus.text = "进行中"
                tvStatus.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_consultation_mian_ing
                )
            }

            "4" -> {
                holder.setGone(R.id.tv_go_eve, false)
                holder.setGone(R.id.tv_go_end, true)
                holder.setGone(R.id.tv_go_chat1, false)
                holder.setGone(R.id.tv_go_chat2, true)
                tvStatus.text = "已完成"
                tvStatus.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_consultation_gray_end
                )
            }

            "5" -> {
                holder.setGone(R.id.tv_go_eve, false)
                holder.setGone(R.id.tv_go_end, true)
                holder.setGone(R.id.tv_go_chat1, false)
                holder.setGone(R.id.tv_go_chat2, true)
                tvStatus.text = "已取消"
                tvStatus.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_consultation_gray_end
                )
            }

            else -> {
                // Any other code, null included, hides all four buttons and the badge.
                holder.setGone(R.id.tv_go_eve, true)
                holder.setGone(R.id.tv_go_end, true)
                holder.setGone(R.id.tv_go_chat1, true)
                holder.setGone(R.id.tv_go_chat2, true)
                tvStatus.visibility = View.GONE
            }
        }
        // Handlers are set again on every bind, so a recycled view reports the record it now
        // shows. The codes are 1 for tv_go_eve, 2 for tv_go_end, 3 for tv_go_chat1 and 4 for
        // tv_go_chat2.
        holder.getView<TextView>(R.id.tv_go_eve).setOnClickListener {
            onCustomListener?.click(bean, 1)
        }
        holder.getView<TextView>(R.id.tv_go_end).setOnClickListener {
            onCustomListener?.click(bean, 2)
        }
        holder.getView<TextView>(R.id.tv_go_chat1).setOnClickListener {
            onCustomListener?.click(bean, 3)
        }
        holder.getView<TextView>(R.id.tv_go_chat2).setOnClickListener {
            onCustomListener?.click(bean, 4)
        }
    }

    /**
     * Receives row button taps; type is the button code assigned in convert.
     */
    interface OnCustomListener {
        fun click(bean: ConsultRecord, type: Int)
    }
}
