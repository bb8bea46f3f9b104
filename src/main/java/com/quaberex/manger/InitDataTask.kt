/*
 * Stores the Application given to init; reading mInstance before init throws.
 */
package com.quaberex.manger

import android.app.Application

object InitDataTask {
    lateinit var mInstance: Application
    fun init(application: Application) {
        mInstance = application
    }
}
