/*
 * Stores the base URL, logging flag and Application once, then builds the shared Retrofit client;
 * init must run before anything reads mInstance, which the request interceptor uses for device
 * info.
 */
package com.bralatec.net

import android.app.Application
import kotlin.properties.Delegates

object InitHttpTask {
    private lateinit var baseurl:String
    private var showLogCat by Delegates.notNull<Boolean>()
     lateinit var mInstance: Application
    /**
     * 初始化 Retrofit
     * [url] 几口地址链接
     * [isShowLogCat] 是否需要打印日志
     * [application] Application对象 用于获取 获取设备 设备信息 等
     */
    fun init(url:String,isShowLogCat:Boolean,application:Application){
        baseurl = url
        showLogCat = isShowLogCat
        mInstance = application
        MyRetrofitClient.init(baseurl, showLogCat)
    }

}
