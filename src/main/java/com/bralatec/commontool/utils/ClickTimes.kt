/*
 * Process-wide map from view to its last click time; every access is synchronized on the object.
 */
package com.bralatec.commontool.utils

import android.view.View
import java.util.WeakHashMap

/**
 * The time of the last accepted click of each view, read and written by the click helpers. A view
 * that was never clicked reads 0.
 */
internal object ClickTimes {
    /**
     * Weak keys let a view that is no longer referenced be collected along with its entry.
     */
    private val times = WeakHashMap<View, Long>()

    @Synchronized
    fun get(view: View): Long = times[view] ?: 0L

    @Synchronized
    fun set(view: View, time: Long) {
        times[view] = time
    }
}
