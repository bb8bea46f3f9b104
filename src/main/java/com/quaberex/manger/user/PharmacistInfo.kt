/*
 * Holds a pharmacist's profile as nullable fields in a Parcelable value that can travel in a
 * Bundle or Intent.
 */
package com.quaberex.manger.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PharmacistInfo(
    val communityHospitalCode: String? = "",
    val communityHospitalName: String? = "",
    val headUrl: String? = "",
    val hospitalJobTitle: String? = "",
    val hospitalPharmacistName: String? = "",
    val sex: String? = "",
    val esignImageUrl: String?,
    val autoPrescriptionsStatus: Int?,
    val qualificationCertificateCode: String?,
) : Parcelable {
    /**
     * Needed because the last three fields have no defaults, so this no-argument constructor
     * supplies empty strings and status 0.
     */
    constructor() : this("", "", "", "", "", "", "", 0, "")
}
