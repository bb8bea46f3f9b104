/*
 * Parcelable customer record of three non-null strings: customerId, name and phone.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerInfo(
    val customerId: String,
    val name: String,
    val phone: String
) : Parcelable
