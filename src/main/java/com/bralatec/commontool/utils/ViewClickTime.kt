/*
 * Extension forms of the ClickTimes accessors, used by singleClick.
 */
package com.bralatec.commontool.utils

import android.view.View

fun View.getLastClickTime(): Long = ClickTimes.get(this)

fun View.setLastClickTime(time: Long) {
    ClickTimes.set(this, time)
}
