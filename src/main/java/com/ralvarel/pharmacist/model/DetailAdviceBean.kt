package com.ralvarel.pharmacist.model

import java.io.Serializable

/**
 * 医嘱: the advice names, the take-time names and a remark. Serializable because it travels inside
 * PrescriptionDetailBean.
 */
data class DetailAdviceBean(
    val communityMedicalAdviceName: List<String> = ArrayList(),
    val communityMedicalTakeTimeName: List<String> = ArrayList(),
    val communityMedicalRemark: String = ""
) : Serializable
