/*
 * Declares Retrofit endpoints for pharmacist consultation sessions. They cover templates fetched
 * by type and model records fetched by id, sendInquiryBill, and the inquiry state calls: read,
 * answer, cancel, end, urge and invite evaluation. They also cover batch session status, the
 * permission lookup and IM token refresh. Request encoding differs per endpoint: GETs use query
 * maps, most POSTs send JSON maps, and cancelInquiry and refreshToken send form fields. A new call
 * has to match the encoding its endpoint expects.
 */
package com.quaberex.rongcloud.chat.api

import com.quaberex.rongcloud.chat.model.InquiryAnswers
import com.quaberex.rongcloud.chat.model.LastInquiryBean
import com.quaberex.rongcloud.chat.model.SessionStatusBean
import com.quaberex.rongcloud.chat.model.TemplateBean
import com.quaberex.rongcloud.extension.ExpandBean
import com.bralatec.net.retrofit.net.BaseResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 药师聊天接口 ApiService
 */
interface SessionApiService {
    @GET("inquiry/model/app/getModelRecordById")
    suspend fun getInquiryBillInfo(
        @QueryMap params: Map<String, String>
    ): Response<BaseResponse<InquiryAnswers>>

    @GET("inquiry/model/app/getModelByType")
    suspend fun getModelByType(
        @QueryMap params: Map<String, String>
    ): Response<BaseResponse<ArrayList<TemplateBean>>>

    @POST("inquiry/pharmacist/consult/sendBill")
    suspend fun sendInquiryBill(
        @Body body: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    @GET("inquiry/doctor/inquiry/getInquiryById")
    suspend fun getInquiryState(
        @QueryMap params: Map<String, String>
    ): Response<BaseResponse<String>>

    /**
     * This call is form-encoded, while finishInquiry posts a JSON body.
     */
    @FormUrlEncoded
    @POST("inquiry/doctor/inquiry/cancelinquiry")
    suspend fun cancelInquiry(
        @FieldMap body: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    @POST("inquiry/pharmacist/consult/end")
    suspend fun finishInquiry(
        @Body body: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    /**
     * This is the only non-suspend method here. It returns a Call, which can be run with execute()
     * on a blocking thread or enqueued, for example from code outside coroutines.
     */
    @FormUrlEncoded
    @POST("inquiry/im/refreshToken")
    fun refreshToken(
        @FieldMap body: Map<String, String>
    ): Call<BaseResponse<String>>

    /**
     * Takes a map whose values are string lists and returns the statuses of several sessions in
     * one request.
     */
    @POST("inquiry/pharmacist/consult/getSessionList")
    suspend fun getSessionList(
        @Body body: HashMap<String, List<String>>
    ): Response<BaseResponse<List<SessionStatusBean>>>

    @GET("inquiry/pharmacist/consult/getPharmacistAuth")
    suspend fun doctorOperaAuth(
    ): Response<BaseResponse<ArrayList<ExpandBean>>>

    @POST("inquiry/pharmacist/consult/answer")
    suspend fun startDoctorInquiry(
        @Body params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

    @GET("inquiry/pharmacist/consult/getStatus")
    suspend fun getDoctorLastInquiry(
        @QueryMap params: Map<String, String>
    ): Response<BaseResponse<LastInquiryBean>>

    @POST("inquiry/pharmacist/consult/urge")
    suspend fun urgeReply(
        @Body params: Map<String, String>
    ): Response<BaseResponse<String>>

    @GET("inquiry/pharmacist/consult/evaluate")
    suspend fun inviteComment(
        @QueryMap params: Map<String, String>
    ): Response<BaseResponse<Boolean>>

}
