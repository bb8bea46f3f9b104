package com.quaberex.aroutermoudle

import android.app.Application

import f.a.a.a.e.a

object InitArouterTask {
    lateinit var mInstance: Application

    /**
     * Reading mInstance before init throws UninitializedPropertyAccessException.
     */
    fun init(application: Application) {
        mInstance = application
        a.k(mInstance)
    }
}
