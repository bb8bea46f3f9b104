/*
 * Declares Retrofit suspend calls for prescription lists, details, dictionary entries, statistics
 * and review. Each returns the raw Response around a BaseResponse, so callers can check the HTTP
 * status before reading the payload.
 */
package com.ralvarel.pharmacist.api

import com.ralvarel.pharmacist.model.ChartModel
import com.ralvarel.pharmacist.model.DataType
import com.ralvarel.pharmacist.model.Page
import com.ralvarel.pharmacist.model.PrescriptionCountBean
import com.ralvarel.pharmacist.model.PrescriptionDetailBean
import com.bralatec.net.retrofit.net.BaseResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface PrescriptionApiService {
    /**
     * Filters go in as string pairs, so callers convert any non-text value before putting it in
     * the map.
     */
    @GET("inquiry/prescriptions/app/pharmacist")
    suspend fun prescriptionsList(@QueryMap map: Map<String, String>): Response<BaseResponse<Page>>

    /**
     * The id fills the {id} segment of the path; the review call below uses the same substitution
     * and sends its map as the body.
     */
    @GET("inquiry/prescription/{id}")
    suspend fun getPrescriptionDetail(@Path("id") id: String): Response<BaseResponse<PrescriptionDetailBean>>

    /**
     * dictType fills the path segment, and the payload is a list of DataType entries.
     */
    @GET("base/dict/data/type/{dictType}")
    suspend fun dataType(@Path("dictType") dictType: String): Response<BaseResponse<List<DataType>>>

    /**
     * 处方单统计数据
     */
    @GET("inquiry/prescription/count")
    suspend fun getPrescriptionCount(@QueryMap map: Map<String, String>): Response<BaseResponse<ChartModel>>

    /**
     * 处方单列表统计数据
     */
    @GET("inquiry/prescription/statistics/pharmacist")
    suspend fun prescriptionsListCount(@QueryMap map: Map<String, String>): Response<BaseResponse<PrescriptionCountBean>>

    /**
     * 审核处方单
     */
    @POST("inquiry/prescription/{id}/review")
    suspend fun reviewPrescription(@Path("id") id: String, @Body map: Map<String, String>): Response<BaseResponse<String>>
}
