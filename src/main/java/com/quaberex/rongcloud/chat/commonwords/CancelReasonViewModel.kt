/*
 * Fetches the dictionary entries of type "ysqxwz" from CommonWordsResitory inside viewModelScope
 * and publishes them through dataList. Failures do not touch dataList. They are reported through
 * the inherited stateLiveData as a ViewState carrying the error message.
 */
package com.quaberex.rongcloud.chat.commonwords

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberex.rongcloud.chat.model.DictInfoBean
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.launch

class CancelReasonViewModel : BaseUcViewModel() {

    private val repo by lazy {
        CommonWordsResitory()
    }

    /**
     * Values are set with postValue from the coroutine, so observers are notified on the main
     * thread, and each successful load replaces the whole list.
     */
    val dataList by lazy {
        MutableLiveData<List<DictInfoBean>>()
    }

    fun loadDataList() {
        viewModelScope.launch {
            // The type key is passed unchanged, and only the Success and Failure results are
            // handled.
            when (val result = repo.getDataByType("ysqxwz")) {
                is Results.Success -> {
                    dataList.postValue(result.data)
                }
                is Results.Failure -> {
                    // A current state must exist before an error state is posted
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, result.error.message))
                }
            }
        }
    }


    companion object {
        const val CLOSE_DOWN_TIMER_STATUS = "close"
    }
}
