/*
 * Holds one page of CommentBean records with its paging counters and PatientOrder sort list;
 * @Parcelize generates the Parcelable implementation.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PatientCommentBean(
    val countId: String,
    val current: Int,
    val hitCount: Boolean,
    val maxLimit: Int,
    val optimizeCountSql: Boolean,
    val orders: List<PatientOrder>,
    val pages: Int,
    val records: List<CommentBean>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
) : Parcelable
