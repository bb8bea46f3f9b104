package com.quaberex.rongcloud.chat.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 问诊账单内容
 *
 */
@Parcelize
data class InquiryBillBean(
    val question: String?,
    val answer: String?,
    val inidex: Int,
    val type: Int,
    val imgs: List<FileData>?
) : Parcelable
