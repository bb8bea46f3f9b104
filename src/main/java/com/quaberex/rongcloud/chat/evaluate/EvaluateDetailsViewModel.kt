/*
 * Loads a patient's evaluation for one consultation, then the evaluation tag dictionary, and
 * publishes each through LiveData for EvaluateDetailsActivity. getEvaluationDetails runs first. On
 * a non-null result it posts the comment, keeps it in commentBean and then calls getEvaTag, so the
 * tag list is requested only after commentBean is set. Both requests report their progress through
 * the inherited stateLiveData as loading, finished or error-with-toast states.
 */
package com.quaberex.rongcloud.chat.evaluate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberex.rongcloud.chat.model.CommentBean
import com.quaberex.rongcloud.chat.model.DataType
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.launch

/**
 * desc   : 患者评价详情
 */
class EvaluateDetailsViewModel :BaseUcViewModel(){

    /**
     * Read by the activity when the tag list arrives, to decide which tags to highlight; it stays
     * null until a comment has loaded.
     */
    var commentBean:CommentBean? = null

    private val repo: EvaluateResitory by lazy {
        EvaluateResitory()
    }

    /**
     * 获取患者评价信息
     */
    val patientCommentliveData: MutableLiveData<CommentBean> by lazy {
        MutableLiveData<CommentBean>()
    }

    val evaliveData: MutableLiveData<List<DataType>> by lazy {
        MutableLiveData<List<DataType>>()
    }

    /**
     * 获取 "评价标签" 数据字典
     */
     fun getEvaTag(type: String) {
        viewModelScope.launch {
        // Each state update requires stateLiveData to already hold a value; otherwise the
        // coroutine throws a NullPointerException instead of posting.
        stateLiveData.value?.let{
            val viewState = ViewState(isLoading = true)
            stateLiveData.postValue(viewState)
        }?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        when (val results = repo.dataType(type)) {
            is Results.Success -> {
                evaliveData.postValue(results.data)
                stateLiveData.value?.let {
                    val viewState = ViewState(isLoading = false)
                    stateLiveData.postValue(viewState)
                } ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            }
            is Results.Failure -> {
                // A failure clears the loading flag and passes the error's message and code on as
                // the toast text and result code.
                stateLiveData.value?.let {
                    val viewState = ViewState(
                        isLoading = false,
                        toastMsg = results.error.message,
                        resultCode = results.error.code
                    )
                    stateLiveData.postValue(viewState)
                } ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            }
        }
        }
    }

    /**
     * 获取患者评价
     */
    fun getEvaluationDetails(medicationConsultationId: String?) {
        viewModelScope.launch {
        stateLiveData.value?.let{
            val viewState = ViewState(isLoading = true)
            stateLiveData.postValue(viewState)
        }?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")

        val paramsMap: MutableMap<String, String> = HashMap()
        // A missing id is sent as an empty string rather than leaving the parameter out.
        paramsMap["medicationConsultationId"] = medicationConsultationId ?: ""
        when (val results = repo.getEvaluationDetails(paramsMap)) {
            is Results.Success -> {
                // A success with null data posts nothing, so the activity stays on its empty view
                // and no tag request is made.
                results.data?.let {
                    patientCommentliveData.postValue(it)
                    commentBean=it
                    // Tags are fetched only after commentBean is assigned, so the activity's
                    // showTag compares them against this comment's tagNames.
                    getEvaTag("evaluation_pharmacist")
                }
                stateLiveData.value?.let {
                    val viewState = ViewState(isLoading = false)
                    stateLiveData.postValue(viewState)
                } ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            }
            is Results.Failure -> {
                stateLiveData.value?.let {
                    val viewState = ViewState(
                        isLoading = false,
                        toastMsg = results.error.message,
                        resultCode = results.error.code
                    )
                    stateLiveData.postValue(viewState)
                } ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            }
        }
        }
    }
}
