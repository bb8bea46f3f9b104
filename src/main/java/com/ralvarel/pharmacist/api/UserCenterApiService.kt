/*
 * Declares one suspend Retrofit GET call that returns a wrapped Boolean.
 */
package com.ralvarel.pharmacist.api

import com.bralatec.net.retrofit.net.BaseResponse

import retrofit2.Response
import retrofit2.http.GET

interface UserCenterApiService {
    @GET("")
    suspend fun isExitPwd(): Response<BaseResponse<Boolean>>
}
