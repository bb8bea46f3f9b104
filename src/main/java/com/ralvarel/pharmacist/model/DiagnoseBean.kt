/*
 * Holds one diagnosis record as mutable string fields, each defaulting to an empty string, and can
 * be placed in a Bundle or Intent to pass between Android components.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the primary constructor properties only, so a new field
 * must be added there to survive the parcel round trip.
 */
@Parcelize
data class DiagnoseBean(
    var communityHospitalId: String = "",
    var communityId: String = "",
    var createTime: String = "",
    var diagnosisIdcCode: String = "",
    var dianosisPeculiarity: String = "",
    var guid: String = "",
    var hisDiagnosisId: String = "",
    var hisDiagnosisName: String = "",
    var isDelete: String = "",
    var mnemonicCode: String = "",
    var modifyTime: String = "",
    var note: String = "",
    var symptonCode: String = "",
    var symptonDesc: String = "",
    var symptonName: String = ""
):Parcelable
