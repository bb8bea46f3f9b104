/*
 * Stock image row, reconfigured only: read state and content bubble on, sender name left out of
 * summaries.
 */
package com.quaberex.rongcloud.provider

import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider

class MyImageMessageItemProvider : ImageMessageItemProvider() {

    init {
        mConfig.showReadState = true
        mConfig.showSummaryWithName = false
        mConfig.showContentBubble =true
    }

}
