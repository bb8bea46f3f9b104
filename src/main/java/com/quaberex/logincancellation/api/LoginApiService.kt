/*
 * Declares the login module's Retrofit endpoints as suspend functions; each returns the raw
 * Response around a BaseResponse, which callers such as CancellationResitory unwrap through
 * processApiResponse. login, updatePassword and cancelAccountSave send a JSON body with JSON
 * Content-Type and Accept headers, while the other calls put their parameters in the query string
 * via @Query or @QueryMap, getCode included although it is a POST.
 */
package com.quaberex.logincancellation.api

import com.quaberex.aroutermoudle.model.AppVersion
import com.quaberex.logincancellation.model.HospitalBean
import com.quaberex.logincancellation.model.LoginResultBean
import com.quaberex.logincancellation.model.PharmacistCount
import com.quaberex.logincancellation.model.PlatformConfigBean
import com.quaberex.manger.user.PharmacistInfo
import com.bralatec.net.retrofit.net.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.HashMap

/**
 * Paths carry no leading slash, so Retrofit resolves them relative to the base URL of the instance
 * that creates the service. getServicePhone alone declares HashMap rather than Map, so callers
 * must pass that concrete type; logout, getLoginKey, pharmacistCount and platformconfigGet take no
 * arguments, and pharmacistAutoPrescriptions sends its status as an integer query value.
 */
interface LoginApiService {
    //登录
    @Headers( "Content-Type: application/json", "Accept: application/json")
    @POST("base/login/pharmacist")
    suspend fun login(@Body map: Map<String, String>): Response<BaseResponse<LoginResultBean>>

    //登出
    @POST("base/logout/pharmacist")
    suspend fun logout(): Response<BaseResponse<String>>

    //发送验证码
    @POST("base/sms/send/code")
    suspend fun getCode(@QueryMap map: Map<String,String>): Response<BaseResponse<Boolean>>

    //修改密码
    @Headers( "Content-Type: application/json", "Accept: application/json")
    @PUT("base/pharmacist/forget/password")
    suspend fun updatePassword(@Body map: Map<String,String>):Response<BaseResponse<Boolean>>

    //通过手机号，查询所在机构信息
    @GET("base/pharmacist/queryPharmacistByPhone")
    suspend fun queryByPhone(@Query("phone") phone: String): Response<BaseResponse<List<HospitalBean>>>
    //App更新信息
    @GET("base/app/version/get")
    suspend fun checkAppVersion(@QueryMap map: Map<String, String>): Response<BaseResponse<AppVersion>>
    //获取登录key
    @POST("base/login/getLoginKey")
    suspend fun getLoginKey(): Response<BaseResponse<String>>
    //药剂师信息
    @GET("base/pharmacist/info/pharmacist")
    suspend fun getPharmacist(@QueryMap map: Map<String, String>): Response<BaseResponse<PharmacistInfo>>
    //自动接方
    @GET("base/pharmacist/auto/prescriptions/status")
    suspend fun pharmacistAutoPrescriptions(@Query("status") status: Int): Response<BaseResponse<Any>>
    //获取客服电话
    @GET("base/hospital/get/servicePhone")
    suspend fun getServicePhone(@QueryMap map: HashMap<String, String>): Response<BaseResponse<String>>
    //药师待审方和驳回数量
    @GET("base/pharmacist/pharmacist/count")
    suspend fun pharmacistCount(): Response<BaseResponse<PharmacistCount>>
    //根据key获取平台配置
    @GET("base/platform/config/get")
    suspend fun platformconfigGet(): Response<BaseResponse<PlatformConfigBean>>
    //注销账号
    @Headers( "Content-Type: application/json", "Accept: application/json")
    @POST("base/cancelAccount/save")
    suspend fun cancelAccountSave(@Body body: Map<String, String>): Response<BaseResponse<Boolean>>
}
