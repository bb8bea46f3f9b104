/*
 * Holds the result returned by checkAppVersion. @Parcelize generates the Parcelable code, so a
 * whole AppVersion can be passed between Android components in an Intent or Bundle.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppVersion(
    val address: String,
    val communityHospitalCode: String,//社区医院编码
    val createTime: String,
    val description: String,       //版本描述
    val forceUpdate: Int,           //强制更新
    val guid: String,
    val level: String,
    val phoneType: String,             //设备类型
    val remark1: String,
    val remark2: String,
    val updateTime: String,
    val updateTips: Int,
    val userType: String,
    val version: String              //app版本号
): Parcelable
