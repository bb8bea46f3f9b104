/*
 * Declares Retrofit endpoints for pharmacist evaluations. One evaluation's details are requested
 * with form fields, while the filtered patient list and the per-tag counts are requested with JSON
 * maps. The service phone number and dictionary data are also fetched here. All are suspend calls
 * that return the raw Response, so status and envelope checks are left to callers.
 */
package com.quaberex.rongcloud.chat.api

import com.quaberex.rongcloud.chat.model.CommentBean
import com.quaberex.rongcloud.chat.model.DataType
import com.quaberex.rongcloud.chat.model.EvaluateTag
import com.quaberex.rongcloud.chat.model.PatientCommentBean
import com.bralatec.net.retrofit.net.BaseResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface EvaluateApiService {
    /**
     * Unlike the two POSTs below, this one sends its parameters form-encoded rather than as a JSON
     * body.
     */
    @FormUrlEncoded
    @POST("base/pharmacist/evaluation/evaluate/get")
    suspend fun getEvaluationDetails(
        @FieldMap fieldMap: Map<String, String?>
    ): Response<BaseResponse<CommentBean>>

    // 获取患者评价
    @POST("base/pharmacist/evaluation/evaluate/list/filter")
    suspend fun evaluationList(
        @Body body: Map<String, String>
    ): Response<BaseResponse<PatientCommentBean>>

    // 获取评价标签
    @POST("base/pharmacist/evaluation/evaluate/list/count")
    suspend fun evaluationTags(
        @Body body: Map<String, String>
    ): Response<BaseResponse<MutableList<EvaluateTag>>>

    // 获取客服电话号码
    @GET("base/hospital/get/servicePhone")
    suspend fun getServicePhone(
        @QueryMap params: HashMap<String, String>
    ): Response<BaseResponse<String?>>

    /**
     * Hits the same dictionary path as CommonWordsApiService.dataType and parses the result the
     * same way.
     */
    @GET("base/dict/data/type/{dictType}")
    suspend fun dataType(
        @Path("dictType") dictType: String
    ): Response<BaseResponse<MutableList<DataType>>>

}
