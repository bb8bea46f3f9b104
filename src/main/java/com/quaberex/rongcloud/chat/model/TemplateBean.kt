/*
 * Parcelable data class for a template; all five string fields are required, with no defaults.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TemplateBean(
    val communityHospitalCode: String,
    val guid: String,
    val modelFlag: String,
    val modelName: String,
    val modelType: String)
: Parcelable
