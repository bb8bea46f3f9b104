/*
 * Immutable patient record in which every field, age included, is a non-null string, passed
 * between Android components as a Parcelable.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PatientInfo(
     val age: String,
     val cardNum: String,
     val headUrl: String,
     val hisPatientId: String,
     val idCard: String,
     val idType: String,
     val name: String,
     val patientId: String,
     val phone: String,
     val sex: String
) : Parcelable
