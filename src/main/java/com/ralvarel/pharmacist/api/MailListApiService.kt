/*
 * Declares a Retrofit GET for the address list, sending each map entry as a query parameter.
 */
package com.ralvarel.pharmacist.api

import com.ralvarel.pharmacist.model.Address
import com.bralatec.net.retrofit.net.BaseResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MailListApiService {
    @GET("inquiry/address/list")
    suspend fun addressList(@QueryMap map: Map<String, String>): Response<BaseResponse<Address>>
}
