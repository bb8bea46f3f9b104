/*
 * Declares the Retrofit endpoints to read and replace the pharmacist signature. Both use one path
 * and differ only by HTTP method, and the upload sends a single multipart part.
 */
package com.ralvarel.pharmacist.sign

import com.bralatec.net.retrofit.net.BaseResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part

interface SignApiService {
    /*获取签名*/
    @GET("base/pharmacist/sign")
    suspend fun getSign(): Response<BaseResponse<String>>

    /*设置签名*/
    @Multipart
    @PUT("base/pharmacist/sign")
    suspend fun setSign(@Part file: MultipartBody.Part): Response<BaseResponse<String?>>
}
