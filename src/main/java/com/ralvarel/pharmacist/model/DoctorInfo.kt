/*
 * Immutable doctor profile that can travel between Android components as a Parcelable or through
 * Java serialization; every field is non-null.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DoctorInfo (
    val department: String,
    val doctorId: String,
    val goodAts: List<String>,
    val headUrl: String,
    val honers: List<String>,
    val hospital: String,
    val jobTitle: String,
    val name: String,
    val phone: String
) : Parcelable, Serializable
