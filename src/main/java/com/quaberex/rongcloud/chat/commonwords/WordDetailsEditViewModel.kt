/*
 * Saves one common phrase through CommonWordsResitory and reports the result on two live data
 * streams. setCommonSpeech first posts a loading state. It then posts either a success toast plus
 * a successful RequestState, which makes the activity close, or a non-loading state carrying the
 * failure's error message.
 */
package com.quaberex.rongcloud.chat.commonwords

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberex.rongcloud.chat.model.CommonSpeed
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.launch

/**
 *  常用语详情
 */
class WordDetailsEditViewModel : BaseUcViewModel() {

    /**
     * Built on first use, so a screen that never saves never creates the repository.
     */
    private val repo: CommonWordsResitory by lazy { CommonWordsResitory() }

    data class RequestState(
        val isSuccess:Boolean?=null
    )
    /**
     * Starts with RequestState() and isSuccess null, so the value check in setCommonSpeech passes
     * and the observer does not close the screen on first delivery.
     */
    val requestLiveData: MutableLiveData<RequestState> by lazy { MutableLiveData(RequestState()) }

    fun setCommonSpeech(body: CommonSpeed) {
        viewModelScope.launch {
            // Posting requires the live data to already hold a value
            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            stateLiveData.postValue(ViewState(isLoading = true))
            when (val result = repo.setCommonSpeech(body)) {
                is Results.Success -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(toastMsg = "设置成功"))
                    requestLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${RequestState::class.java}> not contain value.")
                    requestLiveData.postValue(RequestState(isSuccess = true))

                }

                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // requestLiveData is left as it was on failure, so the screen stays open for
                    // another try.
                    stateLiveData.postValue(ViewState(isLoading = false, toastMsg = result.error.message))
                }
            }
        }
    }
}
