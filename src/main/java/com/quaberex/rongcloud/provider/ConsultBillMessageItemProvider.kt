/*
 * Draws ConsultBillMessage items in a RongCloud conversation list as two labels, and opens
 * InquiryBillActivity when one is tapped. Binding uses the message's title and subtitle, and falls
 * back to fixed labels when either is null. A tap passes the message's modelRecordId, as a String,
 * to InquiryBillActivity.goInto. The init block sets the display options for every item this
 * provider draws.
 */
package com.quaberex.rongcloud.provider

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.inquiry.InquiryBillActivity
import com.quaberex.rongcloud.databinding.ConsulationMessageProviderLayoutBinding
import com.quaberex.rongcloud.message.ConsultBillMessage
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

class ConsultBillMessageItemProvider : BaseMessageItemProvider<ConsultBillMessage>() {

    /**
     * Read state is shown, the summary leaves out the sender's name, and no bubble background is
     * drawn.
     */
    init {
        mConfig.showReadState = true
        mConfig.showSummaryWithName = false
        mConfig.showContentBubble = false
    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is ConsultBillMessage
    }

    /**
     * viewGroup is nullable here, so its context is passed on with a safe call.
     */
    override fun onCreateMessageContentViewHolder(viewGroup: ViewGroup?, viewType: Int): ViewHolder {
        val viewBinding = ConsulationMessageProviderLayoutBinding.inflate(
            LayoutInflater.from(
                viewGroup?.context
            ), null, false
        )
        return ViewHolder(viewGroup?.context, viewBinding.root)
    }

    override fun bindMessageContentViewHolder(
        viewHolder: ViewHolder?,
        parentHolder: ViewHolder?,
        billMessage: ConsultBillMessage?,
        uiMessage: UiMessage?,
        position: Int,
        list: List<UiMessage>?,
        iViewProviderListener: IViewProviderListener<UiMessage>?
    ) {
        // A null message leaves the view holder's texts as they are. A message with a null title
        // or subtitle shows the default label in that slot instead.
        if(billMessage != null) {
            viewHolder?.setText(R.id.tv_tip1, billMessage.title ?: "咨询单填写")
            viewHolder?.setText(R.id.btnTv, billMessage.subtitle ?: "查看咨询单")
        }
    }

    /**
     * The summary is a fixed label, whatever the message holds.
     */
    override fun getSummarySpannable(context: Context?, billMessage: ConsultBillMessage?): Spannable {
        return SpannableString("填写咨询单")
    }

    override fun onItemClick(
        holder: ViewHolder?,
        billMessage: ConsultBillMessage?,
        uiMessage: UiMessage?,
        position: Int,
        list: List<UiMessage>?,
        iViewProviderListener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // Navigation needs both a holder and its context. If either is null, the tap does nothing.
        if(holder != null) {
            val context = holder.context
            if (context != null) {
                // String concatenation turns modelRecordId into the String that goInto receives.
                InquiryBillActivity.goInto(context, billMessage?.modelRecordId + "")
            }
        }
        // false is returned even after starting the activity, so the click is reported as not
        // consumed.
        return false
    }

}
