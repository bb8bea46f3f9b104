/*
 * Wraps one page of prescription records; the list itself may be null.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Page(
    val records: List<PrescriptionListBean>?
) : Parcelable
