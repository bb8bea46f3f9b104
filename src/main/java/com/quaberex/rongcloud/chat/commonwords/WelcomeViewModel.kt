/*
 * Fetches and saves the welcome message through the repository in viewModelScope coroutines and
 * reports each outcome through LiveData. getWelcomeSpeech posts the loaded object into
 * requestLiveData for the activity to fill its views. It also posts ViewState(false), or the error
 * message on failure, into stateLiveData. setWelcomeSpeech first posts ViewState(true), then on
 * success posts a toast with refreshFinish so the activity closes, or on failure the error
 * message. Each post is preceded by a check that throws if that LiveData holds no value.
 */
package com.quaberex.rongcloud.chat.commonwords

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberex.rongcloud.chat.model.WelcomeMessage
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.launch

class WelcomeViewModel : BaseUcViewModel() {
    /**
     * The null default is what requestLiveData starts with, and the activity's onRequestState
     * ignores a null info.
     */
    data class RequestState(val info: WelcomeMessage? = null)

    /**
     * Starts with an empty RequestState, so the null-value check before the first post passes.
     */
    val requestLiveData by lazy { MutableLiveData(RequestState()) }

    private val repo by lazy {
        CommonWordsResitory()
    }

    fun getWelcomeSpeech() {
        viewModelScope.launch {
            when (val data = repo.getWelcomeSpeech()) {
                is Results.Success -> {
                    // The value read here is only checked and then discarded; the new state is
                    // built fresh, not copied from it.
                    requestLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${RequestState::class.java}> not contain value.")
                    // postValue hands the value to the main thread later, so the activity receives
                    // the loaded object asynchronously.
                    requestLiveData.postValue(RequestState(info = data.data))

                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                }

                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, data.error.message))
                }
            }
        }
    }

    fun setWelcomeSpeech(info: WelcomeMessage) {
        viewModelScope.launch {
            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            // Posted before the repository call, so observers get this state while the save is
            // under way.
            stateLiveData.postValue(ViewState(true))

            when (val data = repo.setWelcomeSpeech(info)) {
                is Results.Success -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // On success the message goes through toastMsg, and refreshFinish makes the
                    // activity finish.
                    stateLiveData.postValue(ViewState(toastMsg = "设置成功", refreshFinish = true))
                }

                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // A failure leaves refreshFinish unset, so the screen stays open and the user
                    // can save again.
                    stateLiveData.postValue(ViewState(false, data.error.message))
                }
            }
        }
    }
}
