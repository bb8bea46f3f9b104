package com.bralatec.net.retrofit.net

/**
 * 网络请求的错误. code is the business code (Api), the HTTP status or NO_NET_CODE (Http), or -1
 * (Other).
 */
sealed class NetException(val code: Int, msg: String?) : Exception(msg) {

    /** The server answered with a business failure. */
    class Api(code: Int, msg: String?) : NetException(code, msg)

    /** The request failed at the HTTP or connection level. */
    class Http(code: Int, msg: String) : NetException(code, msg)

    /** Any other failure (parse errors, cancellation). */
    class Other(msg: String) : NetException(-1, msg)
}
