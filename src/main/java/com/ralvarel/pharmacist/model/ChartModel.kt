/*
 * Parcelable pair of nullable ChartBean lists: passPrescription and noPassPrescription.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChartModel(
    val passPrescription: List<ChartBean>?,
    val noPassPrescription: List<ChartBean>?
) : Parcelable
