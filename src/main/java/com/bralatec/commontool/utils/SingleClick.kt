/*
 * Click listeners that drop repeated taps per view, keeping each view's last accepted time in the
 * shared ClickTimes store.
 */
package com.bralatec.commontool.utils

import android.view.View
import android.widget.Checkable

/**
 * 防重复点击: a click within [time] ms of the last accepted click of this view is ignored, except
 * on Checkable views.
 */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // The time is kept per view: with 800 ms, taps at 0 and 500 run the block once, and a tap
        // at 900 runs it again.
        if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
            setLastClickTime(currentTimeMillis)
            block(this)
        }
    }
}

fun <T : View> T.singleClick(listener: View.OnClickListener?, time: Long = 800) {
    // A null listener only clears the click handler; the stored click time stays.
    if (listener == null) {
        setOnClickListener(null)
        return
    }
    singleClick(time) { listener.onClick(it) }
}
