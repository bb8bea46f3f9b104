/*
 * Routes each service-phone result into the view model: a success with non-null data posts the
 * phone string, and a failure posts a ViewState carrying the error message.
 */
package com.ralvarel.pharmacist.viewmodel

import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results

import kotlinx.coroutines.flow.FlowCollector

class ServicePhoneCollector(val model: UserInfoViewModel) : FlowCollector<Results<String>> {
    override suspend fun emit(value: Results<String>) {
        if (value is Results.Success) {
            value.data?.let {
                model.servicePhoneLiveData.postValue(it)
            }
        } else if (value is Results.Failure) {
            val stateLiveData = model.stateLiveData
            // Throws if stateLiveData holds no value yet, so a failure is posted only after some
            // state was set.
            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            stateLiveData.postValue(ViewState(false, value.error.message))
        }
    }
}
