/*
 * Wraps a nullable list of CommonSpeed records as a Parcelable; callers must handle both null and
 * empty lists.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommonWord(var records: List<CommonSpeed>?) : Parcelable
