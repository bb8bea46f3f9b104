/*
 * Passes each LiveData value to the callback while the owner is at least started.
 */
package com.bralatec.commontool.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> observe(owner: LifecycleOwner, observable: LiveData<T>, onStateUpdated: (T) -> Unit) {
    observable.observe(owner) { onStateUpdated(it) }
}
