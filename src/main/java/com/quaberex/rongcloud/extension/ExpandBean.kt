/*
 * Parcelable grid item with two nullable strings, an on/off flag defaulting to true, and an
 * integer icon.
 */
package com.quaberex.rongcloud.extension

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ExpandBean(
    var authDesc: String?,
    val auth: String?,
    /** true - 开启, false - 关闭.  */
    val isCheck: Boolean? = true,
    var icon: Int?
) :
    Parcelable
