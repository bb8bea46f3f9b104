/*
 * Builds one process-wide OkHttp client and Retrofit instance and hands out service proxies from
 * it. init creates the client with the header-signing interceptor, optional body logging and
 * timeouts, then binds Gson conversion and the base URL; getService works only after init, because
 * both fields are lateinit.
 */
package com.bralatec.net

import com.bralatec.net.interceptor.QueryParameterInterceptor
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import lib.shared.net.log.interceptor.LoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object MyRetrofitClient {
    // 声明一个Retrofit对象
    private lateinit var retrofitClient: Retrofit
    // 声明一个OkHttpClient对象
     private lateinit var client: OkHttpClient

    // 请求网络超时时间
     private const val TIME_OUT = 5

    const val DEFAULT_MILLISECONDS: Long = 30000 // 默认的超时时间

    /**
     * 获得对应的Service
     */
    fun <S> getService(serviceClass: Class<S>): S {
        return retrofitClient.create(serviceClass)
    }
    /**
     * 初始化
     * [baseUrl]
     */
    fun  init(baseUrl: String, isShowLogCat: Boolean){
        val builder = OkHttpClient.Builder()
        // log用拦截器
        val loggingInterceptor: LoggingInterceptor = LoggingInterceptor("http-net").apply {
            // 设置拦截级别
            setLevel(LoggingInterceptor.Level.BODY)
            // 设置日志记录级别
            setLoggingLevel(Level.INFO)
        }

        // 这里可以添加一下拦截器
        builder.addInterceptor(QueryParameterInterceptor())
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        // 设置Log拦截器
        if (isShowLogCat) {
            // Added after the header interceptor, so the logged request already carries the
            // signing and auth headers.
            builder.addInterceptor(loggingInterceptor)
        }
        // 设置超时
        builder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
        builder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
        // Replaces the 5-second connect timeout set above, so connections wait up to 30 seconds,
        // like reads and writes.
        builder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
        client = builder.build()

        // 创建Retrofit对象
        retrofitClient = Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
    }

}
