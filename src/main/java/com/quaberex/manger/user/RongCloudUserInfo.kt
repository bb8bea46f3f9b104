/*
 * Holds four mutable, nullable strings for the RongCloud user, parcelled by Parcelize-generated
 * code.
 */
package com.quaberex.manger.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RongCloudUserInfo(
    var rcloudPortraitUri: String?,
    var rcloudToken: String?,
    var rcloudUserId: String?,
    var rcloudUserName: String?
):Parcelable
