package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *@Description: 药师咨询、评价等数量信息
 */
@Parcelize
data class PharmacistCount(
    val consultNum: String?,
    val consultNum1: String?,
    val evaluateNum: String?,
    val replyNum: String?,
    val score: String?,
    val totalNum: String?
) : Parcelable
