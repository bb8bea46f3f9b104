/*
 * Sends the cancellation reason in viewModelScope and reports through stateLiveData, which shows
 * loading and failure toasts, and cancelAccountLd, which gets the outcome of a successful call.
 */
package com.quaberex.logincancellation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberex.logincancellation.api.CancellationResitory
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.launch

/**
 * 注销账号VM
 */
class CancellationViewModel : BaseUcViewModel() {

    private val repo: CancellationResitory by lazy {
        CancellationResitory()
    }

    /*注销结果*/
    val cancelAccountLd: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /*注销账号*/
    fun cancelAccountSave(reason: String) {
        viewModelScope.launch {
            stateLiveData.postValue(ViewState(isLoading = true))
            when (val result = repo.cancelAccountSave(reason)) {
                is Results.Success -> {
                    stateLiveData.postValue(ViewState(isLoading = false))
                    // A null or false body counts as not cancelled.
                    cancelAccountLd.postValue(result.data == true)
                }
                is Results.Failure -> {
                    // Failure leaves cancelAccountLd untouched, so its observers hear only about
                    // successful calls.
                    stateLiveData.postValue(ViewState(isLoading = false, toastMsg = result.error.message))
                }
            }
        }
    }
}
