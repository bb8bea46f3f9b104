package com.quaberex.logincancellation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 功能：药剂师统计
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
