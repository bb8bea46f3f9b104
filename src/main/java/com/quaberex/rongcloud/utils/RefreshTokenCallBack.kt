/*
 * Result of a RongCloud connect: success, or an optional code with a message.
 */
package com.quaberex.rongcloud.utils

/**
 * 融云连接结果回调
 */
interface RefreshTokenCallBack {
    fun onSucess()

    fun onFailure(errorCode: Int?, msgInfo: String?)
}
