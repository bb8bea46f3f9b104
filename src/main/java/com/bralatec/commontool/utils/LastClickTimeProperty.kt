package com.bralatec.commontool.utils

import android.view.View

/**
 * 上次点击的时间 (ms) of this view.
 */
var <T : View> T.lastClickTime: Long
    get() = ClickTimes.get(this)
    set(value) = ClickTimes.set(this, value)
