/*
 * Exposes one suspend call, isExitPwd, which queries the user-center API through a lazily created
 * Retrofit service and unwraps the response with processApiResponse.
 */
package com.ralvarel.pharmacist.repository

import com.ralvarel.pharmacist.api.UserCenterApiService
import com.bralatec.net.MyRetrofitClient
import com.bralatec.net.response.processApiResponse

/**
 * 我的-数据仓储层
 */
class UserCenterResitory {

    private val userCenterApiService by lazy { MyRetrofitClient.getService(UserCenterApiService::class.java) }

    suspend fun isExitPwd() = processApiResponse { userCenterApiService.isExitPwd() }
}
