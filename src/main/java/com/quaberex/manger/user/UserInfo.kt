/*
 * Pairs a required userId, phone and token with an optional nested RongCloudUserInfo, parcelled
 * together.
 */
package com.quaberex.manger.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfo(
    var phone: String?,
    var token: String?,
    var userId: String,
    val rongInfo: RongCloudUserInfo?
) : Parcelable
