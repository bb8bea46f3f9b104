/*
 * Wraps RongIM.connect so that every outcome ends in one RefreshTokenCallBack call. A retry flag
 * drives the flow: connetct passes true, and an incorrect-token error then leads to refreshToken.
 * refreshToken fetches a token by the stored RongCloud user id, saves it with the user info and
 * connects again with the flag false, so a second rejection fails instead of looping.
 * reConnectRongIM skips the first connect and starts at the refresh.
 */
package com.quaberex.rongcloud.utils

import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.ConversationRepository
import com.bralatec.commontool.tools.LogUtil
import com.bralatec.net.retrofit.net.BaseResponse

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 融云连接；token 无效时刷新 token 后重连一次
 */
object ReconnectManager {

    fun connetct(token: String?, callback: RefreshTokenCallBack?) {
        connect(token, callback, true)
    }

    /**
     * 刷新 token 后重连
     */
    fun reConnectRongIM(callback: RefreshTokenCallBack?) {
        refreshToken(callback)
    }

    private fun connect(token: String?, callback: RefreshTokenCallBack?, retry: Boolean) {
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String?) {
                LogUtil.i("融云连接成功 $userId")
                callback?.onSucess()
            }

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                LogUtil.i("融云连接失败 $errorCode")
                // Any other code, or a rejection after a refresh, fails with a null code and the
                // enum's name as the message.
                if (retry && errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
                    refreshToken(callback)
                } else {
                    callback?.onFailure(null, errorCode?.name)
                }
            }

            override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) {
            }
        })
    }

    private fun refreshToken(callback: RefreshTokenCallBack?) {
        val rongInfo = UserInfoManager.rongInfo
        val rcloudUserId = rongInfo?.rcloudUserId
        // With no user id to ask a token for, it fails at once and sends no request.
        if (rcloudUserId.isNullOrEmpty()) {
            callback?.onFailure(null, "rcloudUserId is empty")
            return
        }
        ConversationRepository().getRongToken(rcloudUserId, object : Callback<BaseResponse<String>> {
            override fun onResponse(call: Call<BaseResponse<String>>, response: Response<BaseResponse<String>>) {
                val body = response.body()
                // A token counts only with a body, its success flag and non-empty data; rongInfo
                // is non-null here because its user id passed the check above.
                if (body != null && body.isSuccessful && !body.data.isNullOrEmpty()) {
                    // 保存新 token，下次启动直接使用
                    rongInfo.rcloudToken = body.data
                    UserInfoManager.userInfo?.let { UserInfoManager.saveUserInfo(it) }
                    connect(body.data, callback, false)
                } else {
                    // Code and message come from the body when there is one, else from the HTTP
                    // status line.
                    callback?.onFailure(body?.success ?: response.code(), body?.msg ?: response.message())
                }
            }

            override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
                callback?.onFailure(null, t.message)
            }
        })
    }
}
