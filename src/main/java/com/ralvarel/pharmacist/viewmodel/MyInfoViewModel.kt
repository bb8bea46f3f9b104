/*
 * Holds the pharmacist "my info" screen state: each public method launches a coroutine in
 * viewModelScope, calls LoginDataRepository and posts the outcome to its own LiveData or to the
 * base class's stateLiveData. Failures become a ViewState toast carrying the error message. A
 * successful pharmacistCount also starts getServicePhone, whose phone number goes to
 * UserInfoManager rather than to a LiveData. Every stateLiveData post goes through
 * postValueOrThrow, so stateLiveData must already hold a value.
 */
package com.ralvarel.pharmacist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberex.logincancellation.api.LoginDataRepository
import com.quaberex.logincancellation.model.PharmacistCount
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.launch

class MyInfoViewModel : BaseUcViewModel() {
    /**
     * Created on first use and shared by all three requests.
     */
    private val repo by lazy { LoginDataRepository() }
    val pharmacistCountLiveData: MutableLiveData<PharmacistCount> by lazy { MutableLiveData() }
    val loginOutLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val pharmacistAutoPrescriptionsLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * 当前状态为空时抛出异常，否则发送新状态
     */
    private fun MutableLiveData<ViewState>.postValueOrThrow(state: ViewState) {
        // Reads the current value, so it throws if stateLiveData has never been given a value;
        // postValue itself is queued and only delivered later on the main thread.
        value ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        postValue(state)
    }


    /**
     * 获取客服电话
     */
    fun getServicePhone() {
        val map = HashMap<String, String>()
        map["communityHospitalCode"] = UserInfoManager.hospitalCode
        viewModelScope.launch {
            // This repository call returns a flow, so every emission is handled; a Success whose
            // data is null changes nothing.
            repo.getServicePhone(map).collect {
                when (it) {
                    is Results.Success -> {
                        it.data?.let { phone -> UserInfoManager.putServicePhone(phone) }
                    }
                    is Results.Failure -> {
                        stateLiveData.postValueOrThrow(
                            ViewState(
                                toastMsg = it.error.message
                            )
                        )
                    }
                }
            }
        }
    }


    /**
     * 药师端开关自动开方
     */
    fun pharmacistAutoPrescriptions(isChecked: Boolean) {
        viewModelScope.launch {
            stateLiveData.postValueOrThrow(
                ViewState()
            )
            // The flag goes to the server as a number, e.g. isChecked=true sends 1 and false sends
            // 0.
            val results = repo.pharmacistAutoPrescriptions(if (isChecked) 1 else 0)
            when (results) {
                is Results.Success -> {
                    stateLiveData.postValueOrThrow(
                        ViewState()
                    )
                    pharmacistAutoPrescriptionsLiveData.postValue(isChecked)
                }
                is Results.Failure -> {
                    // Posts the opposite of the requested value, e.g. a failed attempt to enable
                    // posts false, so observers fall back to the setting before the toggle.
                    pharmacistAutoPrescriptionsLiveData.postValue(!isChecked)
                    stateLiveData.postValueOrThrow(
                        ViewState(
                            toastMsg = results.error.message
                        )
                    )
                }
            }
        }
    }

    /**
     * 获取药师统计数据
     */
    fun pharmacistCount() {
        viewModelScope.launch {
            val results = repo.pharmacistCount()
            when (results) {
                is Results.Success -> {
                    // refreshFinish is true in both branches, so the refresh ends whether the call
                    // succeeds or fails.
                    stateLiveData.postValueOrThrow(
                        ViewState(
                            refreshFinish = true
                        )
                    )
                    pharmacistCountLiveData.postValue(results.data)
                    // Starts its own coroutine and is not awaited, so the counts are posted before
                    // the phone lookup finishes.
                    getServicePhone()
                }
                is Results.Failure -> {
                    stateLiveData.postValueOrThrow(
                        ViewState(
                            toastMsg = results.error.message,
                            refreshFinish = true
                        )
                    )
                }
            }
        }
    }
}
