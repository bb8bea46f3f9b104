/*
 * Parcelable page of ConsultRecord entries with paging counters and ConsultOrder sort entries;
 * Parcelize generates the parcel code.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both lists are non-null here, so callers must supply them, even if empty.
 */
@Parcelize
data class ConsultBean(
    val countId: String,
    val current: Int,
    val hitCount: Boolean,
    val maxLimit: Int,
    val optimizeCountSql: Boolean,
    val orders: List<ConsultOrder>,
    val pages: Int,
    val records: List<ConsultRecord>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
) : Parcelable
