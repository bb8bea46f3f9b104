/*
 * Holds the Application for the helpers; reading mInstance before init throws
 * UninitializedPropertyAccessException.
 */
package com.bralatec.commontool

import android.app.Application

/**
 * Keeps the Application for the tool classes (SpUtil, the toast helpers). AppContext calls init
 * first in onCreate.
 */
object InitToolTask {
    lateinit var mInstance: Application

    fun init(application: Application) {
        mInstance = application
    }
}
