/*
 * Parcelable sort entry pairing a column name with an asc flag.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsultOrder(
    val asc: Boolean,
    val column: String
) : Parcelable
