/*
 * Shared map of MutableLiveData channels keyed by string, so screens can post and observe events
 * without references to each other.
 */
package com.bralatec.commontool.utils

import androidx.lifecycle.MutableLiveData

/**
 * Event bus between screens: one MutableLiveData per key, created on first use. Like any
 * LiveData, a new observer receives the last value posted under its key.
 */
object LiveDataBus {
    private val bus = HashMap<String, MutableLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T>? {
        // Synchronized, so two threads asking for a new key get the same instance; the cast is
        // unchecked, so a mismatch only fails where a value is used.
        return bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>
    }

    fun <T> with(key: String): MutableLiveData<T>? = with(key, Any::class.java) as MutableLiveData<T>?
}
