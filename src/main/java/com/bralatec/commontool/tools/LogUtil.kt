/*
 * Thin wrappers over android.util.Log that write info and debug messages under a single tag.
 */
package com.bralatec.commontool.tools

import android.util.Log

/**
 * 日志工具, one fixed tag for the whole app.
 */
object LogUtil {
    private const val TAG = "QMLog"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
