/*
 * Renders an invite-to-evaluate chat message as its own card. The framework routes each
 * InviteCommentMessage here through isMessageViewType. onCreateMessageContentViewHolder inflates
 * the card layout once per holder, and bindMessageContentViewHolder fills its two text views from
 * the message. The conversation list shows one fixed summary text for every such message, and
 * tapping the card opens EvaluateDetailsActivity for the message's consultId.
 */
package com.quaberex.rongcloud.provider

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.evaluate.EvaluateDetailsActivity
import com.quaberex.rongcloud.databinding.ConsulationMessageProviderLayoutBinding
import com.quaberex.rongcloud.message.InviteCommentMessage
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

class InviteCommentMessageProvider:BaseMessageItemProvider<InviteCommentMessage>() {

    init {
        // Read state is shown and the summary carries no sender name; the framework bubble is off,
        // so only the inflated card is drawn.
        mConfig.showReadState = true
        mConfig.showSummaryWithName = false
        mConfig.showContentBubble = false
    }


    override fun isMessageViewType(messageContent: MessageContent): Boolean {
        return messageContent is InviteCommentMessage
    }

    override fun onCreateMessageContentViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

        // Inflated without a parent and not attached; the holder wraps the root view, and later
        // binds find views by id through the holder.
        val binding = ConsulationMessageProviderLayoutBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            null,
            false
        )
        return ViewHolder(viewGroup.context, binding.root)
    }

    override fun bindMessageContentViewHolder(
        viewHolder: ViewHolder,
        parentHolder: ViewHolder,
        inviteCommentMessage: InviteCommentMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        iViewProviderListener: IViewProviderListener<UiMessage>
    ) {
        // The title goes to tv_tip1 and the subtitle to btnTv; no other part of the message is
        // shown.
        viewHolder.setText(R.id.tv_tip1,inviteCommentMessage.title)
        viewHolder.setText(R.id.btnTv,inviteCommentMessage.subtitle)
    }

    override fun getSummarySpannable(context: Context, inviteCommentMessage: InviteCommentMessage): Spannable {
        // Same summary text for every invite, whatever its title or subtitle.
        return SpannableString("邀请评价")
    }

    override fun onItemClick(
        viewHolder: ViewHolder,
        inviteCommentMessage: InviteCommentMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        iViewProviderListener: IViewProviderListener<UiMessage>
    ):Boolean {
        val context = viewHolder.context
        // The consultId is the only value passed to the evaluation screen.
        EvaluateDetailsActivity.goInto(context,inviteCommentMessage.consultId)
        // Returning true reports the tap as handled.
        return true

    }
}
