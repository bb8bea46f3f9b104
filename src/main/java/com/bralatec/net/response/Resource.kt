/*
 * Wraps a result with a status, message, optional data and optional code, built through factory
 * methods that each set the status on a fresh instance inside apply.
 */
package com.bralatec.net.response

/**
 * 类描述：带有状态的资源信息
 */
class Resource<T> {
    var data: T? = null
    var message: String = ""
    /**
     * A bare instance starts as SUCCESS with code 0, so success() leaves code at 0 and loading()
     * leaves data null.
     */
    var status: Status? = Status.SUCCESS
    var code: Int? = 0

    companion object {
        /**
         * 成功响应
         */
        fun <T> success(msg: String, data: T?): Resource<T> {
            return Resource<T>().apply {
                status = Status.SUCCESS
                message = msg
                this.data = data
            }
        }

        /**
         * 错误响应
         */
        fun <T> error(code: Int? = 0, msg: String?): Resource<T> {
            return Resource<T>().apply {
                status = Status.ERROR
                message = msg ?: ""
                this.code = code
            }
        }

        fun <T> error(msg: String?): Resource<T> {
            return error(0, msg)
        }

        fun <T> loading(msg: String): Resource<T> {
            return Resource<T>().apply {
                status = Status.LOADING
                message = msg
            }
        }
    }
}
