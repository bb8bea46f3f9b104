/*
 * Loads three things for the current user's hospital code: pages of patient evaluations, the
 * evaluation tag list, and a service phone number. Each public method builds a string query map,
 * launches a coroutine on viewModelScope and calls the shared repository. On success it posts a
 * fresh value to its own LiveData. On both success and failure it posts a new ViewState to the
 * inherited stateLiveData. Before posting, each branch throws NullPointerException if the LiveData
 * it inspects holds no value.
 */
package com.quaberex.rongcloud.chat.evaluate

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.model.CommentBean
import com.quaberex.rongcloud.chat.model.EvaluateTag
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PatienCommentViewModel : BaseUcViewModel() {

    val servicePhoneLiveData by lazy {
        MutableLiveData<String>()
    }

    data class TagRequestState(
        var mTagCountsList: List<EvaluateTag>? = null
    )

    /**
     * Created with an empty TagRequestState, so the presence check before posting finds a value on
     * the first successful tag request.
     */
    val tagRequstStateLiveData by lazy {
        MutableLiveData(TagRequestState())
    }
    /**
     * 评价
     */
    data class EvaluationRequestState(
        val isRefresh: Boolean = false,
        var evaCountsList: List<CommentBean>? = null
    )

    /**
     * Starts with isRefresh false and a null list, so a first successful page load passes the
     * presence check.
     */
    val evaRequstStateLiveData by lazy {
        MutableLiveData(EvaluationRequestState())
    }


    /**
     * Built lazily once per view model and shared by all three requests.
     */
    private val repo by lazy {
        EvaluateResitory()
    }

    /**
     * Query example: page 2 with an empty tag gives communityHospitalCode, pageNum "2" and
     * pageSize "15", with no tagCode key. A non-empty tag adds tagCode as the filter.
     */
    fun evaluationList(isRefresh: Boolean, mCurrentPage: Int, mCurrentTag: String) {
        val map = HashMap<String, String>()
        map["communityHospitalCode"] = UserInfoManager.hospitalCode
        map["pageNum"] = mCurrentPage.toString()
        map["pageSize"] = "15"
        if (!TextUtils.isEmpty(mCurrentTag)) {
            map["tagCode"] = mCurrentTag
        }
        viewModelScope.launch {
            when (val result = repo.evaluationList(map)) {
                is Results.Success -> {
                    // Only the page's records are kept; other fields of the response data are
                    // dropped.
                    val data = result.data.records
                    (evaRequstStateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${EvaluationRequestState::class.java}> not contain value.")).let {
                        // Posts a new state instead of changing the current one, which is only
                        // checked for presence. isRefresh is passed through unchanged so observers
                        // can tell which kind of load produced this list.
                        evaRequstStateLiveData.postValue(
                            EvaluationRequestState(
                                isRefresh = isRefresh,
                                evaCountsList = data
                            )
                        )
                    }
                    (stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")).let {
                        // Both outcomes of a list request set refreshFinish = true, unlike the tag
                        // request, which leaves it at its default.
                        stateLiveData.postValue(ViewState(false, refreshFinish = true))
                    }
                }
                is Results.Failure -> {
                    (stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")).let {
                        // On failure the evaluation LiveData is not touched, so observers keep the
                        // last posted list. Only the error message and code reach the UI.
                        stateLiveData.postValue(
                            ViewState(
                                false,
                                toastMsg = result.error.message,
                                refreshFinish = true,
                                resultCode = result.error.code
                            )
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Fetches the first page of up to 100 tags in one request. Unlike evaluationList, it always
     * sends tagCode as an empty string rather than leaving the key out.
     */
    fun getEvaluateTagList() {
        viewModelScope.launch {
            val map = HashMap<String, String>()
            map["communityHospitalCode"] = UserInfoManager.hospitalCode//医院code
            map["pageNum"] = "1"
            map["pageSize"] = "100"
            map["tagCode"] = ""
            val result = repo.getEvaluateTagList(map)
            when (result) {
                is Results.Success -> {
                    val data: List<EvaluateTag> = result.data
                    (tagRequstStateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${TagRequestState::class.java}> not contain value.")).let {
                        // Replaces the whole tag state with the returned list.
                        tagRequstStateLiveData.postValue(
                            TagRequestState(
                                mTagCountsList = data
                            )
                        )
                    }
                    (stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")).let {
                        stateLiveData.postValue(ViewState(false))
                    }
                }
                is Results.Failure -> {
                    (stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")).let {
                        stateLiveData.postValue(
                            ViewState(
                                false,
                                toastMsg = result.error.message,
                                resultCode = result.error.code
                            )
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The query carries only the hospital code, with no paging.
     */
    fun getServicePhone() {
        val map = HashMap<String, String>()
        map["communityHospitalCode"] = UserInfoManager.hospitalCode
        viewModelScope.launch {
            // getServicePhone yields a flow, so every emission is handled in turn. A failure here
            // posts no resultCode.
            repo.getServicePhone(map).collect {
                when (it) {
                    is Results.Success -> {
                        // A success whose data is null posts nothing, so servicePhoneLiveData
                        // keeps its previous value.
                        it.data?.let { phone ->
                            servicePhoneLiveData.postValue(
                                phone
                            )
                        }
                    }
                    is Results.Failure -> {
                        (stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")).let { _ ->
                            stateLiveData.postValue(
                                ViewState(
                                    false,
                                    toastMsg = it.error.message
                                )
                            )
                        }
                    }
                    else -> {
                    }
                }
            }

        }
    }

}
