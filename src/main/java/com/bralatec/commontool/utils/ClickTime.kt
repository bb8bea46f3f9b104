/*
 * Top-level functions over the shared ClickTimes store, callable from Java without a receiver.
 */
package com.bralatec.commontool.utils

import android.view.View

fun getLastClickTime(view: View): Long = ClickTimes.get(view)

fun setLastClickTime(view: View, time: Long) {
    ClickTimes.set(view, time)
}
