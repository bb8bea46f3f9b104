/*
 * Draws CreateOrderMessage items in a RongCloud conversation list as a single line of text. The
 * framework matches messages through isMessageViewType, inflates the layout in
 * onCreateMessageContentViewHolder, then puts the message's content into tv_content in
 * bindMessageContentViewHolder. The init block centres the item with no portrait and no bubble,
 * and taps are ignored.
 */
package com.quaberex.rongcloud.provider

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.databinding.OrderlifeMsgLayoutBinding
import com.quaberex.rongcloud.message.CreateOrderMessage
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

class CreateOrderProvider : BaseMessageItemProvider<CreateOrderMessage>() {

    override fun isMessageViewType(messageContent: MessageContent): Boolean {
        return messageContent is CreateOrderMessage
    }

    override fun onCreateMessageContentViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding =
            OrderlifeMsgLayoutBinding.inflate(LayoutInflater.from(viewGroup.context), null, false)
        return ViewHolder(viewGroup.context, viewBinding.root)
    }

    override fun bindMessageContentViewHolder(
        viewHolder: ViewHolder,
        parentHolder: ViewHolder,
        createOrderMessage: CreateOrderMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        iViewProviderListener: IViewProviderListener<UiMessage>
    ) {
        // The content field is shown as it is, with no default when it is missing.
        val content = createOrderMessage.content
        viewHolder.setText(R.id.tv_content, content)
    }

    override fun getSummarySpannable(
        context: Context,
        createOrderMessage: CreateOrderMessage
    ): Spannable {
        // The summary is a fixed label and does not include the order content.
        return SpannableString("订单创建")
    }

    override fun onItemClick(
        viewHolder: ViewHolder,
        createOrderMessage: CreateOrderMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        iViewProviderListener: IViewProviderListener<UiMessage>
    ): Boolean {
        // false reports the tap as not handled, and no action follows.
        return false
    }

    /**
     * With no portrait and horizontal centring, the item sits in the middle of the list rather
     * than on the sender's side. Read state is still shown.
     */
    init {
        mConfig.showPortrait = false
        mConfig.showReadState = true
        mConfig.centerInHorizontal = true
        mConfig.showSummaryWithName = false
        mConfig.showContentBubble = false
    }
}
