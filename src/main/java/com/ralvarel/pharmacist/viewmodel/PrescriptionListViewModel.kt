/*
 * Loads prescription data for a community hospital and exposes it to the UI through LiveData. Each
 * public method launches a coroutine in viewModelScope and calls the repository with a parameter
 * map built from the hospital code and optional filters. Successful data goes to requestStateData,
 * prescriptionCountStateData or dataTypeLld, while refresh and error messages go to the inherited
 * stateLiveData. dataType always chains into prescriptionsList, and a successful list load then
 * signals a tab-count refresh over LiveDataBus. Every result branch throws if stateLiveData holds
 * no value before posting.
 */
package com.ralvarel.pharmacist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralvarel.pharmacist.model.DataType
import com.ralvarel.pharmacist.model.PrescriptionCountBean
import com.ralvarel.pharmacist.model.PrescriptionListBean
import com.ralvarel.pharmacist.repository.PrescriptionResitory
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.net.retrofit.bean.Results

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class PrescriptionListViewModel : BaseUcViewModel() {

    val repo by lazy { PrescriptionResitory() }
    /**
     * Starts with an empty RequestState because prescriptionsList copies the current value with
     * value!!, so a null here would crash on the first successful load.
     */
    val requestStateData: MutableLiveData<RequestState> by lazy { MutableLiveData(RequestState()) }
    /**
     * Initialised for the same reason: getPresciptionNumber copies the current value with value!!.
     */
    val prescriptionCountStateData: MutableLiveData<PrescriptionCountState> by lazy { MutableLiveData(PrescriptionCountState()) }

    /**
     * Stays unset until the "prescription_from" lookup in dataType succeeds.
     */
    val dataTypeLld = MutableLiveData<List<DataType>>()

    /**
     * The list request is launched in its own coroutine on both branches, so the list loads
     * whatever the lookup outcome, and its result posts to stateLiveData separately.
     */
    fun dataType(status: String, pageNum: Int, startTime: String?, endTime: String?) {
        viewModelScope.launch {
            when (val results = repo.dataType("prescription_from")) {
                is Results.Success -> {
                    dataTypeLld.postValue(results.data)
                    prescriptionsList(status, pageNum, startTime, endTime)
                    stateLiveData.value ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                }
                is Results.Failure -> {
                    prescriptionsList(status, pageNum, startTime, endTime)
                    stateLiveData.value ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // The repository error's message and code go into a fresh ViewState, while the
                    // list load started just above carries on.
                    stateLiveData.postValue(ViewState().copy(toastMsg = results.error.message, resultCode = results.error.code))
                }
            }
        }
    }

    /**
     * Null dates are left out of the map instead of being sent as empty values.
     */
    fun getPresciptionNumber(
        startTime: String?,
        endTime: String?
    ) {
        //通过viewModelScope将请求托底到Activity或Fragment的生命周期中，当Activity或Fragment被销毁的时候，所有协程会被全部取消。
        viewModelScope.launch {
            var param = HashMap<String, String>()
            param["communityHospitalId"] = UserInfoManager.hospitalCode
            //处方开始日期
            if (startTime != null) {
                param["startTime"] = startTime
            }
            //处方结束日期
            if (endTime != null) {
                param["endTime"] = endTime
            }
            when (val results = repo.prescriptionsListCount(param)) {
                is Results.Success -> {
                    // Copying the current state keeps any other fields, and the new count bean
                    // replaces the previous one.
                    prescriptionCountStateData.postValue(
                        prescriptionCountStateData.value!!.copy(
                            prescriptionCountBean = results.data
                        )
                    )
                    stateLiveData.value ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                }
                is Results.Failure -> {
                    stateLiveData.value ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState().copy(toastMsg = results.error.message, resultCode = results.error.code))
                }
            }
        }

    }

    /**
     * Example: status "", pageNum 2 and both dates null build {communityHospitalId, pageNum="2",
     * pageSize="15"}, with no status key.
     */
    fun prescriptionsList(status: String, pageNum: Int, startTime: String?, endTime: String?) {
        //通过viewModelScope将请求托底到Activity或Fragment的生命周期中，当Activity或Fragment被销毁的时候，所有协程会被全部取消。
        viewModelScope.launch {
            var param = HashMap<String, String>()
            //处方筛选状态，为空时不传
            if (status.isNotEmpty()) {
                param["appPrescriptionQueryStatus"] = status
            }
            param["communityHospitalId"] = UserInfoManager.hospitalCode
            param["pageNum"] = pageNum.toString()
            param["pageSize"] = "15"
            //处方开始日期
            if (startTime != null) {
                param["startTime"] = startTime
            }
            //处方结束日期
            if (endTime != null) {
                param["endTime"] = endTime
            }
            when (val results = repo.prescriptionsList(param)) {
                is Results.Success -> {
                    // The page's records replace the whole list rather than being appended, and
                    // results.data!! throws if a success carries null data.
                    requestStateData.postValue(requestStateData.value!!.copy(list = results.data!!.records))
                    stateLiveData.value ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // refreshFinish is set on both branches, so the refresh ends whether the
                    // request succeeds or fails.
                    stateLiveData.postValue(ViewState().copy(refreshFinish = true))
                    // The broadcast on "Refresh_tab_num_prescir" is sent 500 ms after the list is
                    // posted, and only on success.
                    delay(500)
                    LiveDataBus.with("Refresh_tab_num_prescir", Boolean::class.java)?.postValue(true)
                }
                is Results.Failure -> {
                    stateLiveData.value ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(
                        ViewState().copy(
                            toastMsg = results.error.message,
                            resultCode = results.error.code,
                            refreshFinish = true
                        )
                    )
                }
            }
        }
    }


    /**
     * A null list means no page has been loaded yet.
     */
    data class RequestState(
        val list: List<PrescriptionListBean>? = null
    )

    /**
     * A null bean means the counts have not been loaded yet.
     */
    data class PrescriptionCountState(
        val prescriptionCountBean: PrescriptionCountBean? = null
    )
}
