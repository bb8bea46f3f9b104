package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 咨询记录 (one row of ConsultBean.records)
 */
@Parcelize
data class ConsultRecord(
    val guid: String,
    val consultNo: String?,
    val rcloudGroupId: String?,
    val userName: String?,
    val payAmount: String?,
    val createTime: String?,
    val consultStatus: String?
) : Parcelable
