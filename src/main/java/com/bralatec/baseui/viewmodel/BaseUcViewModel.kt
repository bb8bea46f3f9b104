/*
 * Gives every base-screen view model one state LiveData, reachable as a property from Kotlin and
 * through getStateLiveData() from Java.
 */
package com.bralatec.baseui.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * ViewModel of the base screens. The screen observes stateLiveData and hands every ViewState to
 * onNewState. It starts with ViewState(), because the view models read the current value before
 * they post a new one.
 */
open class BaseUcViewModel : BaseViewModel() {

    /**
     * Renames the generated getter so its JVM signature does not clash with the explicit
     * getStateLiveData() below.
     */
    @get:JvmName("stateLiveDataValue")
    val stateLiveData: MutableLiveData<ViewState> = MutableLiveData(ViewState())

    fun getStateLiveData(): MutableLiveData<ViewState> = stateLiveData
}
