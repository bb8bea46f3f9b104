package com.ralvarel.pharmacist.model

import java.io.Serializable

/**
 * 处方审核结果: isApprove "1" passed, "0" not passed, and the reviewer's reason.
 */
data class PrescriptionReviewBean(
    val isApprove: String? = null,
    val reviewAdvice: String? = null
) : Serializable
