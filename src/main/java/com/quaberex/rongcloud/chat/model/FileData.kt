/*
 * Parcelable pair of an original file URL and its thumbnail URL, both required.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FileData(val originUrl: String, val thumbnailUrl: String) : Parcelable
