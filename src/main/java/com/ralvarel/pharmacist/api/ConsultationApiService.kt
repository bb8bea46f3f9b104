/*
 * Declares the Retrofit call that fetches the pharmacist consultation list, sending every map
 * entry as a query parameter.
 */
package com.ralvarel.pharmacist.api

import com.ralvarel.pharmacist.model.ConsultBean
import com.bralatec.net.retrofit.net.BaseResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ConsultationApiService {
    /**
     * 消息会话列表
     */
    @GET("inquiry/pharmacist/consult/getList")
    suspend fun getConsultList(@QueryMap map: HashMap<String, String>): Response<BaseResponse<ConsultBean>>
}
