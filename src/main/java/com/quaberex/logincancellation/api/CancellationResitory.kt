/*
 * Wraps the logout and account-cancellation calls, turning each Retrofit response into a Results
 * through processApiResponse; the service is created by MyRetrofitClient on first use.
 */
package com.quaberex.logincancellation.api

import com.bralatec.net.MyRetrofitClient
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results

/**
 * 退出登录/注销账号-数据仓储层
 */
class CancellationResitory {

    private val loginApiService by lazy { MyRetrofitClient.getService(LoginApiService::class.java) }

    /**
     * 退出登录
     */
    suspend fun requestLoginOut(): Results<String> = processApiResponse { loginApiService.logout() }

    /**
     * 注销账号: the reason chosen in step 2 is sent as {"reason": reason}.
     */
    suspend fun cancelAccountSave(reason: String): Results<Boolean> =
        processApiResponse { loginApiService.cancelAccountSave(mapOf("reason" to reason)) }
}
