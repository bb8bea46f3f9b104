/*
 * Pairs a column name with an ascending flag; @Parcelize makes it parcelable.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PatientOrder(
    val asc: Boolean,
    val column: String
) : Parcelable
