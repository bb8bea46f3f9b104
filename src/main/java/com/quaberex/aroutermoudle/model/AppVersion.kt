/*
 * Holds version record fields in a Parcelable form. @Parcelize generates the Parcel code, so an
 * instance can travel in a Bundle or be handed to updateCheckService.
 */
package com.quaberex.aroutermoudle.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AppVersion(
    val address: String,
    val communityHospitalCode: String,
    val createTime: String,
    val description: String,
    val forceUpdate: Int,
    val guid: String,
    val level: String,
    val phoneType: String,
    val remark1: String,
    val remark2: String,
    val updateTime: String,
    val updateTips: Int,
    val userType: String,
    val version: String
) : Parcelable
