/*
 * Mutable Parcelable entry; content and typeCode default to empty strings, and only guid accepts
 * null.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommonSpeed(
    var content: String = "",
    var typeCode: String = "",
    var guid: String? = ""
) : Parcelable
