/*
 * Keeps the Application and initialises ARouter, and init must run before mInstance is read.
 */
package com.quaberex.aroutermoudle

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter

object InitArouterTask {
    lateinit var mInstance: Application

    fun init(application: Application) {
        mInstance = application
        ARouter.init(mInstance)
    }
}
