/*
 * One timestamp shared by all callers, so taps on different views also count against each other.
 */
package com.bralatec.commontool.utils

/**
 * App-wide guard against double taps.
 */
object QuickClickUtil {
    private const val MIN_CLICK_DELAY_TIME = 800L
    private var lastClickTime = 0L

    /**
     * True when called again within 800 ms of the last call that returned false.
     */
    @Synchronized
    fun isQuickClick(): Boolean {
        val now = System.currentTimeMillis()
        // A rejected call leaves lastClickTime unchanged, so taps every 500 ms pass at 0, 1000,
        // 2000 and so on.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true
        }
        lastClickTime = now
        return false
    }
}
