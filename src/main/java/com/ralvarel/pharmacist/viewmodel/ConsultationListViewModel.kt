/*
 * Loads the pharmacist's consultation list page by page, ends a consultation, and fetches the list
 * of reasons for ending one. Each request runs in viewModelScope and reports back only through
 * LiveData: the page of records goes to requestStateData, the reason list goes to
 * cancelReasonliveData, and progress, toast text and result codes go to the LiveData returned by
 * getStateLiveData(). Before each post, the target's current value is read, and the coroutine
 * throws NullPointerException if it is null.
 */
package com.ralvarel.pharmacist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralvarel.pharmacist.model.ConsultRecord
import com.ralvarel.pharmacist.repository.ConsultationRepository
import com.quaberex.rongcloud.chat.ConversationRepository
import com.quaberex.rongcloud.chat.commonwords.CommonWordsResitory
import com.quaberex.rongcloud.chat.model.DataType
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.net.retrofit.bean.Results

import kotlinx.coroutines.launch

class ConsultationListViewModel : BaseUcViewModel() {

    /**
     * Both repositories are created lazily on first access and then reused. repo serves the list
     * request, and conversationRepo serves finishInquiry.
     */
    val repo: ConsultationRepository by lazy { ConsultationRepository() }
    val conversationRepo: ConversationRepository by lazy { ConversationRepository() }

    private val commonWordsRepo: CommonWordsResitory by lazy { CommonWordsResitory() }

    /**
     * This has no value until getCancelReason succeeds with non-null data, so observers receive
     * nothing before that.
     */
    val cancelReasonliveData: MutableLiveData<MutableList<DataType>?> by lazy {
        MutableLiveData<MutableList<DataType>?>()
    }

    /*******************UI监听部分*******************/

    /**
     * 接口请求状态数据
     */
    data class RequestState(val list: MutableList<ConsultRecord>? = null)

    /**
     * This starts out holding an empty RequestState, so the null check in getConsultList passes on
     * the first call.
     */
    val requestStateData: MutableLiveData<RequestState> by lazy {
        MutableLiveData(RequestState())
    }


    /***************************请求部分***************************/

    /**
     * 获取问诊列表
     * @param status 咨询的状态(为空时获取全部)
     * @param pageNum 第几页
     */
    fun getConsultList(status: String, pageNum: Int) {
        viewModelScope.launch {

            val params = HashMap<String, String>()
            // An empty status leaves out the consultStatus key. For example, status "" with
            // pageNum 2 sends only pageNum="2" and pageSize="15", which asks for all statuses.
            if (status.isNotEmpty()) {
                params["consultStatus"] = status
            }
            params["pageNum"] = pageNum.toString()
            params["pageSize"] = "15"

            val res = repo.getConsultList(params)
            when (res) {
                is Results.Success -> {
                    // This runs before posting. A missing value throws inside the coroutine, and
                    // nothing is posted.
                    requestStateData.value
                        ?: throw NullPointerException("MutableLiveData<${RequestState::class.java}> not contain value.")
                    // Each success replaces the whole RequestState with this page's records, so an
                    // observer that shows several pages must merge them itself.
                    requestStateData.postValue(
                        RequestState(list = res.data.records.toMutableList())
                    )
                    val stateLiveData = getStateLiveData()
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // refreshFinish is set to true on both branches, so the UI learns that the
                    // request ended whether it passed or failed.
                    stateLiveData.postValue(ViewState(refreshFinish = true))
                }
                is Results.Failure -> {
                    val stateLiveData = getStateLiveData()
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(
                        ViewState(
                            toastMsg = res.error.message,
                            refreshFinish = true,
                            resultCode = res.error.code
                        )
                    )
                }
            }
        }
    }

    fun finishInquiry(consultId: String?, reason: String, endReasonRep: String) {
        /**
         * 结束问诊
         */
        val stateLiveData = getStateLiveData()
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        // This is posted before the coroutine starts, so the true state is queued ahead of the
        // result state posted below.
        stateLiveData.postValue(ViewState(true))
        viewModelScope.launch {
            when (val res = conversationRepo.finishInquiry(consultId, reason, endReasonRep)) {
                is Results.Success -> {
                    val successLiveData = getStateLiveData()
                    successLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    successLiveData.postValue(ViewState(false, "结束成功"))
                    // The finish_cancel_order event is sent only on success. If LiveDataBus.with
                    // returns null, no event is sent.
                    LiveDataBus.with("finish_cancel_order", Boolean::class.java)?.postValue(true)
                }
                is Results.Failure -> {
                    val failureLiveData = getStateLiveData()
                    failureLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    failureLiveData.postValue(ViewState(false, res.error.message))
                }

            }
        }
    }

    fun getCancelReason() {
        viewModelScope.launch {
            val loadingLiveData = getStateLiveData()
            loadingLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            loadingLiveData.postValue(ViewState(true))
            // "consult_end_pha" selects which common-words data type is returned as the list of
            // end reasons.
            when (val res = commonWordsRepo.dataType("consult_end_pha")) {
                is Results.Success -> {
                    // Null data skips the post, so cancelReasonliveData keeps its earlier value,
                    // but the state is still reset to false below.
                    res.data?.let {
                        cancelReasonliveData.postValue(it)
                    }
                    val stateLiveData = getStateLiveData()
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                }
                is Results.Failure -> {
                    val stateLiveData = getStateLiveData()
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // On failure only the state LiveData changes, and cancelReasonliveData is left
                    // as it was.
                    stateLiveData.postValue(ViewState(toastMsg = res.error.message, resultCode = res.error.code))
                }
            }
        }
    }

}
