/*
 * Declares the Retrofit endpoints for common phrases, the welcome message and dictionary data.
 * Phrases are fetched page by page using whatever query parameters the caller passes, saved as a
 * JSON body, and deleted by a GET that carries a query map. Each method is a suspend call that
 * returns the raw Response around a BaseResponse, so callers must check both the HTTP status and
 * the envelope.
 */
package com.quaberex.rongcloud.chat.api

import com.quaberex.rongcloud.chat.model.CommonSpeed
import com.quaberex.rongcloud.chat.model.CommonWord
import com.quaberex.rongcloud.chat.model.DataType
import com.quaberex.rongcloud.chat.model.DictInfoBean
import com.quaberex.rongcloud.chat.model.WelcomeMessage
import com.bralatec.net.retrofit.net.BaseResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CommonWordsApiService {
    /**
     * 获取常用语列表数据
     */
    @GET("base/doctor/commonwords/page")
    suspend fun getCommonSpeech(
        @QueryMap queryMap: Map<String, String>
    ): Response<BaseResponse<CommonWord>>

    /**
     * Uses the same path template as getDictDataByType. The two differ only in whether the
     * returned list is parsed as DataType or DictInfoBean.
     */
    @GET("base/dict/data/type/{dictType}")
    suspend fun dataType(
        @Path("dictType") dictType: String
    ): Response<BaseResponse<MutableList<DataType>>>


    /**
     * 新增或保存常用语
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("base/doctor/commonwords/save")
    suspend fun setCommonSpeech(
        @Body commonSpeed: CommonSpeed
    ): Response<BaseResponse<Any>>

    /**
     * 删除常用语
     */
    @GET("base/doctor/commonwords/delete")
    suspend fun delCommonSpeech(
        @QueryMap mutableMap: Map<String, String>
    ): Response<BaseResponse<Any>>

    // 获取欢迎语
    @GET("base/pharmacist/welcome/msg/get")
    suspend fun getWelcomeSpeech(
    ): Response<BaseResponse<WelcomeMessage>>

    // 设置欢迎语
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("base/pharmacist/welcome/msg/save")
    suspend fun setWelcomeSpeech(
        @Body welcomeMessage: WelcomeMessage
    ): Response<BaseResponse<Any>>

    // 获取字典配置
    @GET("base/dict/data/type/{type}")
    suspend fun getDictDataByType(
        @Path("type") type: String
    ): Response<BaseResponse<MutableList<DictInfoBean>>>
}
