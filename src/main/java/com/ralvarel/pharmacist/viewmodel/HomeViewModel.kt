/*
 * Loads the home screen's data: the pharmacist profile, prescription counts, the
 * prescription-source dictionary and a paged prescription list, each fetched through repositories
 * created on first use and published to LiveData with postValue. Each public method starts its own
 * coroutine in viewModelScope, so calls run concurrently and are cancelled when the view model is
 * cleared. Every branch that updates stateLiveData first reads its current value and throws if it
 * is unset, so the base class must seed it before any call. dataType always chains into
 * prescriptionsList, so one call refreshes the list whatever the dictionary outcome.
 */
package com.ralvarel.pharmacist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralvarel.pharmacist.model.DataType
import com.ralvarel.pharmacist.model.PrescriptionCountBean
import com.ralvarel.pharmacist.model.PrescriptionListBean
import com.ralvarel.pharmacist.repository.PrescriptionResitory
import com.ralvarel.pharmacist.sign.SignatureResitory
import com.quaberex.logincancellation.api.LoginDataRepository
import com.quaberex.manger.user.PharmacistInfo
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results

import kotlinx.coroutines.launch

class HomeViewModel : BaseUcViewModel() {
    private val loginRepo by lazy { LoginDataRepository() }
    private val prescriptionRepo by lazy { PrescriptionResitory() }
    private val signatureRepo by lazy { SignatureResitory() }
    val pharmacistInfoLiveData by lazy { MutableLiveData<PharmacistInfo>() }
    val prescriptionCountLiveData by lazy { MutableLiveData<PrescriptionCountBean>() }
    val prescriptionListLiveData by lazy { MutableLiveData<List<PrescriptionListBean>>() }

    val dataTypeLld = MutableLiveData<List<DataType>>()
    /**
     * 加载处方来源字典，然后刷新处方列表
     */
    fun dataType(status: String, pageNum: Int) {
        viewModelScope.launch {
            // The key "prescription_from" selects which dictionary the repository returns.
            when (val results = prescriptionRepo.dataType("prescription_from")) {
                is Results.Success -> {
                    dataTypeLld.postValue(results.data as MutableList<DataType>)
                    // prescriptionsList launches a separate coroutine, so the loading state posted
                    // below may reach observers before the list result does.
                    prescriptionsList(status, pageNum)

                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(isLoading = false))
                }
                is Results.Failure -> {
                    // The list is still requested on failure, so the page refreshes without the
                    // dictionary, and the toast posted next carries the error message and code.
                    prescriptionsList(status, pageNum)
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(
                        ViewState(toastMsg = results.error.message, resultCode = results.error.code)
                    )
                }
            }
        }
    }

    fun getPharmacist() {
        viewModelScope.launch {
            val flow = loginRepo.getPharmacist()
            // Each emission of the flow is handled in turn. A success with null data posts nothing
            // and leaves the loading state as it was.
            flow.collect { result ->
                when (result) {
                    is Results.Success -> {
                        result.data?.let {
                            // The profile is stored in UserInfoManager before it is posted, so
                            // code that reads the manager sees it by the time observers react.
                            UserInfoManager.savePharmacistInfo(it)
                            pharmacistInfoLiveData.postValue(it)
                        }
                    }
                    is Results.Failure -> {
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(
                            ViewState(isLoading = false, toastMsg = result.error.message)
                        )
                    }
                }
            }
        }
    }

    fun getPresciptionNumber() {
        viewModelScope.launch {
            val params = HashMap<String, String>()
            // The count is scoped to whatever hospital code UserInfoManager holds when this runs.
            params["communityHospitalId"] = UserInfoManager.hospitalCode

            when (val results = prescriptionRepo.prescriptionsListCount(params)) {
                is Results.Success -> {
                    prescriptionCountLiveData.postValue(results.data)
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(isLoading = false))
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(
                        ViewState(toastMsg = results.error.message, resultCode = results.error.code)
                    )
                }
            }
        }
    }

    /**
     * 处方单审核列表
     */
    fun prescriptionsList(status: String, pageNum: Int) {
        viewModelScope.launch {
            val params = HashMap<String, String>()
            // An empty status leaves out the filter key entirely, so the request carries no status
            // filter rather than an empty one.
            if (status.isNotEmpty()) params["appPrescriptionQueryStatus"] = status
            params["communityHospitalId"] = UserInfoManager.hospitalCode
            // The page number is sent as a string with a fixed size of 10. For example, pageNum 2
            // sends "2" and "10".
            params["pageNum"] = pageNum.toString()
            params["pageSize"] = "10"
            when (val results = prescriptionRepo.prescriptionsList(params)) {
                is Results.Success -> {
                    // Only this page's records are posted, and they replace the previous value.
                    // Joining pages together is left to observers.
                    prescriptionListLiveData.postValue(results.data.records)
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // refreshFinish is set on both branches, so a refresh indicator is told to
                    // stop whether the request succeeded or failed.
                    stateLiveData.postValue(ViewState(refreshFinish = true))
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(
                        ViewState(
                            toastMsg = results.error.message,
                            refreshFinish = true,
                            resultCode = results.error.code
                        )
                    )
                }
            }
        }
    }



}
