/*
 * Draws order status notices as a centered row with no portrait and no bubble. isMessageViewType
 * routes each OrderLifeCycleMessage here, and the inflated layout's tv_content shows the message's
 * content text. The conversation list shows one fixed summary text for these messages. Taps are
 * left unhandled by this provider.
 */
package com.quaberex.rongcloud.provider

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.databinding.OrderlifeMsgLayoutBinding
import com.quaberex.rongcloud.message.OrderLifeCycleMessage
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

class OrderLifeCycleProvider : BaseMessageItemProvider<OrderLifeCycleMessage>() {

    init {
        mConfig.showPortrait= false
        mConfig.showReadState = true
        // Centered horizontally instead of aligned to either side.
        mConfig.centerInHorizontal = true
        mConfig.showSummaryWithName= false
        mConfig.showContentBubble = false
    }

    override fun isMessageViewType(messageContent: MessageContent): Boolean {
        return messageContent is OrderLifeCycleMessage
    }

    override fun onCreateMessageContentViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without a parent; the holder keeps the root view, and bind finds tv_content
        // through it.
        val binding = OrderlifeMsgLayoutBinding.inflate(LayoutInflater.from(viewGroup.context), null, false)
        return ViewHolder(viewGroup.context, binding.root)
    }

    override fun bindMessageContentViewHolder(
        viewHolder: ViewHolder,
        parentHolder: ViewHolder,
        orderLifeCycleMessage: OrderLifeCycleMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        iViewProviderListener: IViewProviderListener<UiMessage>
    ) {
        // Only content is displayed; the message's status does not change the row.
        val content = orderLifeCycleMessage.content
        viewHolder.setText(R.id.tv_content,content)
    }

    override fun getSummarySpannable(context: Context, orderLifeCycleMessage: OrderLifeCycleMessage): Spannable {
        orderLifeCycleMessage.status

        // The summary text is fixed and does not depend on the message's status or content.
        return SpannableString("订单状态")
    }

    override fun onItemClick(
        viewHolder: ViewHolder,
        orderLifeCycleMessage: OrderLifeCycleMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        iViewProviderListener: IViewProviderListener<UiMessage>
    ):Boolean {

        // false reports the tap as not handled here; this provider opens nothing.
        return false

    }
}
