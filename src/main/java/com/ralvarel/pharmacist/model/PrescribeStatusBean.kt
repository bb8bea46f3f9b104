/*
 * Parcelable name paired with an integer order, passable between Android components.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrescribeStatusBean(var name: String, var order: Int) : Parcelable
