/*
 * Stock high-quality voice row with read state on, no summary name and no bubble, claiming every
 * HQVoiceMessage.
 */
package com.quaberex.rongcloud.provider

import io.rong.imkit.conversation.messgelist.provider.HQVoiceMessageItemProvider
import io.rong.imlib.model.MessageContent
import io.rong.message.HQVoiceMessage

class MyVoiceMessageItemProvider : HQVoiceMessageItemProvider() {

    init {
        mConfig.showReadState =true
        mConfig.showSummaryWithName= false
        mConfig.showContentBubble = false
    }

    override fun isMessageViewType(messageContent: MessageContent): Boolean {
        return messageContent is HQVoiceMessage
    }
}
