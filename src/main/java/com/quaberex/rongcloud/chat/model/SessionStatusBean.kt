/*
 * Parcelable data class holding one chat session's list state: peer details, unread count, latest
 * message, send status, draft and sent time.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only constructor properties, so the computed inquiryTypeText is never parceled;
 * the last three have no defaults and must be passed.
 */
@Parcelize
data class SessionStatusBean(
    var name: String = "",
    var inquiryContext: String = "",
    var sex: String? = "",
    var rcloudGroupId: String = "",
    var portraitUri: String = "",
    var unReadCount: Int = 0,
    var sendStatus: Message.SentStatus? = null,
    var latestMessage: MessageContent? = null,
    var draft: String? = null,
    var latestSentTime: Long = 0,
    var rcloudUserId: String = "",
    val consultId: String,
    val consultStatus: String,
    val customerBindingId: String
):Parcelable{

    /**
     * Always returns the same literal, whatever the session's fields hold.
     */
    val inquiryTypeText:String
    get() = "图文"
}
