/*
 * Three parcelable counters, each defaulting to zero, so an empty constructor call is valid.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrescriptionCountBean(
    //待审核
    var reviewWaitCount: Int = 0,
    //被驳回
    var reviewRejectCount: Int = 0,
    //已审核
    var reviewedCount: Int = 0
) : Parcelable
