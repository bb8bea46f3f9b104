package com.quaberex.rongcloud.chat.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Desc: 问诊答案
 */
@Parcelize
data class InquiryAnswers(
    val age: String,
    val channel: String,
    val commitTime: String,
    val communityHospitalCode: String,
    val context: String,
    val createTime: String,
    val customerBindingId: String,
    val customerBindingName: String,
    val customerBindingSource: String,
    val customerId: String,
    val doctorId: String,
    val doctorName: String,
    val guid: String,
    val inquiryId: String,
    val modelName: String?,
    val modelType: String,
    val remark: String,
    val sex: String,
    val status: Boolean,
    val systemModel: Boolean,
) : Parcelable {

}
