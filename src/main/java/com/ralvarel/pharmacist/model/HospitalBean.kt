package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *@Description: 医院Bean
 */
@Parcelize
data class HospitalBean(
    val address: String?,
    val businessEndHour: String?,
    val businessStartHour: String?,
    val cityName: String?,
    val communityHospitalCode: String?,
    val communityHospitalName: String?,
    val contactPhone: String?,
    val countyName: String?,
    val deptIntroduction: String?,
    val guid: String?,
    val hospitalDesc: String?,
    val hospitalGrade: String?,
    val hospitalLabel: String?,
    val latitude: String?,
    val logoUrl: String?,
    val longitude: String?,
    val provinceName: String?,
    val registeredEndHour: String?,
    val registeredStartHour: String?,
    val servicePhone: String?
) : Parcelable
