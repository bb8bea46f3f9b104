/*
 * Immutable Parcelable record of one comment, so it can travel inside Android Bundles or Intents.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so readers must handle any missing value.
 */
@Parcelize
data class CommentBean(
    val content: String?,
    val createTime: String?,
    val headImgUrl: String?,
    val inquiryType: String?,
    val star: Int?,
    val tagNames: List<String>?,
    val tagCodes: List<String>?,
    val tagName: String?,
    val timeStr: String?,
    val userPhone: String?
) : Parcelable
