/*
 * Turns Retrofit responses that wrap a BaseResponse into Results, mapping each failure to a
 * NetException. processApiResponse runs the suspend request and passes the Response to
 * processResponse. That function checks HTTP success first and then the body's own isSuccessful
 * flag. Business failures go through businessFailProcess, HTTP failures through
 * netWorkFailProcess, and thrown exceptions through exceptionProcess.
 */
package com.bralatec.net.response

import android.text.TextUtils
import android.util.Log

import com.quaberex.aroutermoudle.AppServiceManger
import com.quaberex.aroutermoudle.api.IAppService
import com.bralatec.net.retrofit.bean.Results
import com.bralatec.net.retrofit.net.BaseResponse
import com.bralatec.net.retrofit.net.NetException

import com.google.gson.JsonParseException

import org.json.JSONException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException

import retrofit2.Response

/**
 * 类描述：网络请求返回数据处理
 */
const val NO_NET_CODE = 100001
const val NETWORK_TIP = "网络不给力，请稍后重试！"

//处理返回数据的错误
fun <T> businessFailProcess(resp: BaseResponse<T>): NetException {
    // A body whose success field equals 401 first asks the app service, if one is registered, to
    // open the login screen, and then still yields an Api error.
    if (resp.success == 401) {
        val appService: IAppService? = AppServiceManger.getAppService()
        appService?.gotoLoginAct()
    }
    // Only show equal to false overwrites resp.msg, which changes the passed response before its
    // message goes into the error.
    if (resp.show == false) {
        resp.msg = "网络错误，请稍后重试"
    }
    return NetException.Api(resp.success, resp.msg)
}

/**
 * 处理网络请求的错误，和构造错误的信息
 */
fun <T> netWorkFailProcess(response: Response<BaseResponse<T>>): NetException {
    val msg = if (TextUtils.isEmpty(response.message())) NETWORK_TIP else response.message()
    return NetException.Http(response.code(), msg)
}

/**
 * 将异常转换为对应的 NetException
 */
fun exceptionProcess(e: Exception): NetException {
    // Timeouts, refused connections and unresolved hosts all map to Http with NO_NET_CODE, while a
    // cancellation yields Other with an empty message.
    return when (e) {
        is NetException -> e
        is SocketTimeoutException,
        is ConnectException,
        is UnknownHostException -> NetException.Http(NO_NET_CODE, NETWORK_TIP)

        is JsonParseException, is JSONException, is ParseException ->
            NetException.Other("--- 数据解析异常 ---\ne.message = ${e.message}")

        is CancellationException -> NetException.Other("")

        else -> {
            NetException.Other(NETWORK_TIP)
        }
    }
}


//对外统一处理，try-catch去统一处理
suspend fun <T> processApiResponse(request: suspend () -> Response<BaseResponse<T>>): Results<T> {
    try {
        return processResponse(request.invoke())
    } catch (e: Exception) {
        Log.e("okGo", e.toString())
        return Results.failure(exceptionProcess(e))
    }

}

fun <T> processResponse(response: Response<BaseResponse<T>>): Results<T> {
    try {
        if (response.isSuccessful) {
            val result = response.body()?.run {
                if (isSuccessful) Results.success(data, msg) else Results.failure(
                    businessFailProcess(this)
                )
            }
            // A 2xx response with a null body falls back to a failure carrying the HTTP status
            // message.
            return result ?: Results.failure(NetException.Other(response.message()))
        } else {
            return Results.failure(netWorkFailProcess(response))
        }
    } catch (e: Exception) {
        Log.e("okGo", e.toString())
        return Results.failure(exceptionProcess(e))
    }

}
