/*
 * Requests the customer-service phone number for the current hospital code and exposes it through
 * servicePhoneLiveData. Each call to getServicePhone launches a coroutine whose flow results
 * ServicePhoneCollector writes back into this model.
 */
package com.ralvarel.pharmacist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.quaberex.logincancellation.api.LoginDataRepository
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.viewmodel.BaseUcViewModel

import kotlinx.coroutines.launch

class UserInfoViewModel : BaseUcViewModel() {

    private val repo: LoginDataRepository by lazy {
        LoginDataRepository()
    }

    val servicePhoneLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * 获取客服电话
     */
    fun getServicePhone() {
        val reqMap: HashMap<String, String> = HashMap()
        reqMap["communityHospitalCode"] = UserInfoManager.hospitalCode
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the model is cleared.
            repo.getServicePhone(reqMap).collect(ServicePhoneCollector(this@UserInfoViewModel))
        }
    }
}
