/*
 * Looks up ARouter providers either by route path or by class, and returns null instead of
 * throwing when a lookup fails. The IAppService accessors resolve through one fixed route path,
 * and ARouter must already be initialised.
 */
package com.quaberex.aroutermoudle

import android.text.TextUtils

import com.alibaba.android.arouter.facade.template.IProvider
import com.quaberex.aroutermoudle.api.IAppService

import com.alibaba.android.arouter.launcher.ARouter

object AppServiceManger {
    private val TAG = AppServiceManger::class.java.simpleName

    /**
     * Renames the JVM getter, because the default name getAppService would clash with the function
     * below.
     */
    @get:JvmName("appServiceProperty")
    val appService: IAppService? get() = getAppService()

    fun getAppService(): IAppService? {
        return provide(IAppService::class.java, "/ynbyService/app/appServiceProvider")
    }

    fun <T : IProvider?> provide(clz: Class<T>?, path: String?): T? {
        // A null or empty path returns null without any routing.
        if (TextUtils.isEmpty(path)) {
            return null
        }
        var provider: IProvider? = null
        try {
            // A null or non-provider navigation result makes this cast throw, and the catch turns
            // that into a null return.
            provider = ARouter.getInstance().build(path).navigation() as IProvider
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return provider as T?
    }

    fun <T : IProvider?> provide(clz: Class<T>?): T? {
        var provider: T? = null
        try {
            // Resolves the provider by its interface type instead of a path.
            provider = ARouter.getInstance().navigation(clz)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return provider
    }
}
