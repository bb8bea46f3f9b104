/*
 * Receiver form of observe; the observer is removed automatically when the owner is destroyed.
 */
package com.bralatec.commontool.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LifecycleOwner.observe(observable: LiveData<T>, onStateUpdated: (T) -> Unit) {
    observable.observe(this) { onStateUpdated(it) }
}
