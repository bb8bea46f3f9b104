/*
 * Drives a password-reset flow: it requests a verification code for a phone, fetches an encryption
 * key, encrypts the new password with it and submits the update. Outcomes go to two Boolean
 * LiveData fields, while loading and toast messages go through the inherited stateLiveData.
 * Callers use getCode first and then getLoginKey, which calls updateNewPWD itself. Each
 * stateLiveData update first requires the LiveData to already hold a value, otherwise a
 * NullPointerException is thrown.
 */
package com.ralvarel.pharmacist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralvarel.pharmacist.repository.LoginDataRepository
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results

import com.bralatec.commontool.utils.RSAUtils

import java.util.regex.Pattern

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ForgetPwdViewModel : BaseUcViewModel() {
    val repo by lazy { LoginDataRepository() }
    /**
     * Receives the Success data from getCode; a failure leaves it unchanged.
     */
    val codeResultLiveData by lazy { MutableLiveData<Boolean>() }
    val updateResultLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * For example, "abc123" passes but "abc 123" fails on the space, since only letters, digits
     * and the given Unicode range are allowed.
     */
    fun checkPassword(password: String): Boolean {
        val pattern = "^[A-Za-z0-9\\u4e00-\\u9fa5]+$"
        // The whole password must match pattern. An empty password always fails because of the +.
        if (Pattern.matches(pattern, password)) {
            return true
        }
        return false
    }
    fun getCode(phone: String) {
        viewModelScope.launch {
            // Each value the flow emits is handled in turn, so more than one result may be posted.
            repo.getCode(phone, "xgmm").collect {
                when (it) {
                    is Results.Success -> {
                        codeResultLiveData.postValue(it.data)
                    }
                    is Results.Failure -> {
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        // On failure, loading is cleared and the error message is shown as a
                        // toast.
                        stateLiveData.postValue(ViewState(isLoading = false, toastMsg = it.error.message))
                    }
                }
            }
        }
    }

    fun getLoginKey(newPWD: String, phone: String, code: String) {
        viewModelScope.launch {
            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            stateLiveData.postValue(ViewState(isLoading = true))
            // Unlike the other repository calls, this one returns a single Result that is handled
            // directly, not collected as a flow.
            repo.getLoginKey().let {
                when (it) {
                    is Results.Success -> {
                        if (it.data.isNotEmpty()) {
                            // The new password is only passed to updateNewPWD after it is encrypted
                            // with the fetched key. An empty key is never used.
                            val loginKey = RSAUtils.encryptByPublicKey(newPWD, it.data)
                            updateNewPWD(loginKey, phone, code)
                        } else {
                            stateLiveData.value
                                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                            // The key call succeeded but returned an empty key, so the update
                            // stops and only a toast is shown.
                            stateLiveData.postValue(ViewState(toastMsg = "获取密钥失败"))
                        }
                    }
                    is Results.Failure -> {
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(ViewState(toastMsg = it.error.message))
                    }
                }
            }
        }
    }

    /**
     * When called from getLoginKey, newPWD is the already encrypted password, not the plain text.
     */
    fun updateNewPWD(newPWD: String, phone: String, code: String) {
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        stateLiveData.postValue(ViewState(isLoading = true))
        viewModelScope.launch {
            repo.updatePassword(newPWD, phone, code).collect {
                when (it) {
                    is Results.Success -> {
                        // The update result is posted before loading is cleared, so observers get
                        // both.
                        updateResultLiveData.postValue(it.data)
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(ViewState(isLoading = false))
                    }
                    is Results.Failure -> {
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(ViewState(isLoading = false, toastMsg = it.error.message))
                    }
                }
            }
        }
    }

}
