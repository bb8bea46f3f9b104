/*
 * A two-case sealed result: Success holds data and an optional message, and Failure holds a
 * NetException. Failure extends Results<Nothing>, so covariance lets it stand for any Results<T>.
 */
package com.bralatec.net.retrofit.bean

import com.bralatec.net.retrofit.net.NetException

/**
 * 类描述：基于暴露式风格的错误处理方式
 */
sealed class Results<out T> {

    data class Success<out T>(val data: T, val msg: String? = null) : Results<T>()
    data class Failure(val error: NetException) : Results<Nothing>()

    companion object {

        fun <T> success(result: T, msg: String? = null): Results<T> = Success(result, msg)

        fun <T> failure(error: NetException): Results<T> = Failure(error)

    }

}
