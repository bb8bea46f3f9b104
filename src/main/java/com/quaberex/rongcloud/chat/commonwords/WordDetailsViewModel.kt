/*
 * Loads, lists and deletes common phrase entries through CommonWordsResitory, and reports results
 * on two LiveData streams: requestLiveData carries data and stateLiveData carries loading and
 * toast state. Each public method starts its own coroutine in viewModelScope and posts its results
 * when the repository call returns. getCommonSpeech reads the paging fields and curtypeCode when
 * it runs, so callers set those fields first. A successful delete resets page to 1 and calls
 * getCommonSpeech again.
 */
package com.quaberex.rongcloud.chat.commonwords

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberex.rongcloud.chat.model.CommonSpeed
import com.quaberex.rongcloud.chat.model.CommonWord
import com.quaberex.rongcloud.chat.model.DataType
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.launch

class WordDetailsViewModel : BaseUcViewModel() {

    var curSelect = 0

    private val repo: CommonWordsResitory by lazy { CommonWordsResitory() }

    /**
     * Each post builds a new RequestState that sets only one of its two fields, so a list post
     * leaves typeList null and a type post leaves list null. Observers must keep the field they
     * still need.
     */
    data class RequestState(
        val list: List<CommonSpeed>? = null,
        val typeList: List<DataType>? = null,
    )

    val requestLiveData: MutableLiveData<RequestState> by lazy {
        MutableLiveData(RequestState())
    }

    /**
     * Sent as typeCode. It starts as an empty string, so requests send an empty type code until a
     * caller sets it.
     */
    var curtypeCode:String = ""
    var pageSize: Int = 20
    /**
     * Sent as pageNum. delCommonSpeech sets it back to 1 before it reloads.
     */
    var page: Int = 1

    /**
     * For example, with page 2 and the default pageSize, the request sends pageNum "2" and
     * pageSize "20". On failure requestLiveData keeps its old value, and only the error text is
     * posted.
     */
    fun getCommonSpeech() {
        viewModelScope.launch {
            val params = hashMapOf<String, String>()
            params["pageNum"] = page.toString()
            params["pageSize"] = pageSize.toString()
            params["typeCode"] = curtypeCode

            val result = repo.getCommonSpeech(map = params)
            if (result is Results.Success<*>) {
                // The value from requireValue is not used here. The let only makes the call throw
                // when the LiveData holds no value. requestLiveData always starts with
                // RequestState(), so this check passes.
                requestLiveData.requireValue.let {
                    requestLiveData.postValue(RequestState(list = (result.data as CommonWord).records))
                }
                stateLiveData.requireValue.let {
                    stateLiveData.postValue(ViewState(isLoading = false))
                }
            } else if (result is Results.Failure) {
                stateLiveData.requireValue.let {
                    stateLiveData.postValue(ViewState(isLoading = false, toastMsg = result.error.message))
                }
            }
        }
    }

    var refresh: Boolean = true

    fun delCommonSpeech(guid:String){
        viewModelScope.launch {
            val params = hashMapOf<String, String>()
            params["guid"] = guid
            // This sets the loading state before the network call starts.
            stateLiveData.requireValue.let {
                stateLiveData.postValue(ViewState(isLoading = true))
            }
            val result = repo.delCommonSpeech(map = params)
            if (result is Results.Success<*>) {
                stateLiveData.requireValue.let {
                    // The success message travels in the toastMsg field, so observers show it the
                    // same way as an error text.
                    stateLiveData.postValue(ViewState(toastMsg = "删除成功"))
                }
                // Reloads page 1 of curtypeCode in place of the list. That reload posts the
                // loading-off state.
                refresh = true
                page = 1
                getCommonSpeech()
            } else if (result is Results.Failure) {
                stateLiveData.requireValue.let {
                    stateLiveData.postValue(ViewState(isLoading = false, toastMsg = result.error.message))
                }
            }
        }
    }

    fun dataType() {
        viewModelScope.launch {
            // Fetches the type entries stored under the dictionary key commonwords_type.
            val result = repo.dataType(dictType = "commonwords_type")
            // If data is null, no type list is posted, but the loading-off state is still posted.
            if (result is Results.Success<*>) {
                (result.data as List<DataType>?)?.let { data ->
                    requestLiveData.requireValue.let {
                        requestLiveData.postValue(RequestState(typeList = data))
                    }
                }
                stateLiveData.requireValue.let {
                    stateLiveData.postValue(ViewState(isLoading = false))
                }
            } else if (result is Results.Failure) {
                stateLiveData.requireValue.let {
                    // Unlike the other failure paths, this one also passes the error code and
                    // leaves isLoading at its default.
                    stateLiveData.postValue(ViewState(toastMsg = result.error.message, resultCode = result.error.code))
                }
            }
        }
    }

    // Current value of the LiveData; throws when it holds none.
    private inline val <reified T : Any> MutableLiveData<T>.requireValue: T
        get() = value ?: throw NullPointerException("MutableLiveData<${T::class.java}> not contain value.")
}
