/*
 * Draws AppointmentMessage items in a RongCloud conversation list. The framework calls
 * isMessageViewType to see whether this provider owns a message. It then inflates a view holder
 * through onCreateMessageContentViewHolder and fills it in bindMessageContentViewHolder, using the
 * title and subtitle for two text views. The init block sets display options shared by every item
 * this provider draws. Clicks are not handled.
 */
package com.quaberex.rongcloud.provider

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.databinding.InviteEvaluateMessageProviderLayoutBinding
import com.quaberex.rongcloud.message.AppointmentMessage
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

class AppointmentMessageItemProvider : BaseMessageItemProvider<AppointmentMessage?>() {

    override fun isMessageViewType(messageContent: MessageContent): Boolean {
        return messageContent is AppointmentMessage
    }

    override fun onCreateMessageContentViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // The layout is inflated with no parent and is not attached, and the ViewHolder wraps its
        // root view.
        val viewBinding = InviteEvaluateMessageProviderLayoutBinding.inflate(
            LayoutInflater.from(
                viewGroup.context
            ), null, false
        )
        return ViewHolder(viewGroup.context, viewBinding.root)
    }

    override fun bindMessageContentViewHolder(
        viewHolder: ViewHolder,
        parentHolder: ViewHolder,
        appointmentMessage: AppointmentMessage?,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        iViewProviderListener: IViewProviderListener<UiMessage>
    ) {
        // A null message passes null for both texts, because of the safe calls.
        viewHolder.setText(R.id.tv_tip1, appointmentMessage?.title)
        viewHolder.setText(R.id.btnTv, appointmentMessage?.subtitle)
    }

    /**
     * The summary is a fixed label and ignores the message's fields.
     */
    override fun getSummarySpannable(context: Context?, appointmentMessage: AppointmentMessage?): Spannable {
        return SpannableString("门诊预约")
    }

    override fun onItemClick(
        viewHolder: ViewHolder,
        appointmentMessage: AppointmentMessage?,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        iViewProviderListener: IViewProviderListener<UiMessage>
    ): Boolean {
        // Returning false reports the click as not handled, and nothing else happens on a tap.
        return false
    }

    /**
     * Read state is shown, the summary leaves out the sender's name, and the content is drawn
     * without the standard bubble.
     */
    init {
        mConfig.showReadState = true
        mConfig.showSummaryWithName = false
        mConfig.showContentBubble = false
    }
}
