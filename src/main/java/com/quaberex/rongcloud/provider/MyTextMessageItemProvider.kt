/*
 * Keeps the stock text message row but restyles it after each bind. The base provider fills the
 * text view first, then this code sets the text size to 14 and picks the text colour from the
 * message direction. The init block shows the portrait and read state and leaves the sender name
 * out of summaries.
 */
package com.quaberex.rongcloud.provider

import android.graphics.Color
import android.view.View
import android.widget.TextView
import io.rong.imkit.R
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage

class MyTextMessageItemProvider() : TextMessageItemProvider() {
    init{
        mConfig.showPortrait=true
        mConfig.showReadState = true
        mConfig.showSummaryWithName = false
    }

    override fun isMessageViewType(messageContent: MessageContent): Boolean {
        return messageContent is TextMessage
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        message: TextMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>
    ) {
        // Must run first: the base bind sets the text and its own styling, which the size and
        // colour below then override.
        super.bindMessageContentViewHolder(holder, parentHolder, message, uiMessage, position, list, listener)
        val textColor: Int
        // 获取到文本视图
        val textView = holder.getView<View>(R.id.rc_text) as TextView
        // TextView.setTextSize(float) takes scaled pixels, so this is 14sp.
        textView.textSize = 14F

        // 发送方白色文字，接收方黑色文字
        textColor = if (uiMessage.messageDirection==Message.MessageDirection.SEND) {
            Color.WHITE
        } else {
            Color.BLACK
        }
        // Set on every bind, so a recycled view never keeps the other direction's colour.
        textView.setTextColor(textColor)
    }

}
