/*
 * Generic envelope of every API reply; isSuccessful tests only the business code, not the HTTP
 * status.
 */
package com.bralatec.net.retrofit.net

/**
 * 接口返回的统一结构, parsed by Gson. success is the business code: 200 is success, 401 a session
 * that has expired. show == false means msg is not meant for the user.
 */
class BaseResponse<T>(
    val success: Int,
    var msg: String?,
    val data: T,
    val show: Boolean?
) {
    val isSuccessful: Boolean
        get() = success == 200
}
