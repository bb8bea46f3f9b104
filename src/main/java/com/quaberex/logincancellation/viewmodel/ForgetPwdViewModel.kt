/*
 * Drives a forgot-password screen: getCode asks the repository for a verification code, while
 * getLoginKey fetches a public key, RSA-encrypts the new password with it and hands off to
 * updateNewPWD to submit the change. Loading and error state go through the inherited
 * stateLiveData, and results go to codeResultLiveData and updateResultLiveData. Every state update
 * first requires stateLiveData to already hold a value; otherwise it throws NullPointerException,
 * so the base class must seed it before these methods run.
 */
package com.quaberex.logincancellation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberex.logincancellation.api.LoginDataRepository
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import com.bralatec.commontool.utils.RSAUtils
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class ForgetPwdViewModel : BaseUcViewModel() {

    val repo: LoginDataRepository by lazy { LoginDataRepository() }

    // 控制是否获取到==》验证码
    val codeResultLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    // 控制修改密码是否成功
    val updateResultLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * 检查密码是否是特殊字符
     */
    fun checkPassword(password: String): Boolean {
        // Accepts only ASCII letters, digits and CJK ideographs, with at least one character:
        // "abc123" matches, while "abc!" and the empty string do not.
        val regex = "^[A-Za-z0-9\\u4e00-\\u9fa5]+$"
        return Pattern.matches(regex, password)
    }

    /**
     * 获取验证码
     * 参数1： 手机号
     *
     */
    fun getCode(phone: String) {
        viewModelScope.launch {
            // Only Success and Failure results are handled; any other result type is ignored.
            repo.getCode(phone, "xgmm").collect {
                if (it is Results.Success) {
                    // 成功获取到验证码
                    codeResultLiveData.postValue(it.data)
                } else if (it is Results.Failure) {
                    //失败
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // Posts only the error here; getCode never sets a loading flag before its
                    // request.
                    stateLiveData.postValue(ViewState(false, it.error.message))
                }
            }
        }
    }

    /**
     * 获取公钥以此来修改密码
     */
    fun getLoginKey(newPWD: String, phone: String, code: String) {
        viewModelScope.launch {
            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            stateLiveData.postValue(ViewState(true))
            // Unlike getCode and updateNewPWD, this repository call yields a single result rather
            // than a flow.
            when (val result = repo.getLoginKey()) {
                is Results.Success -> {
                    // An empty key is treated as failure and encryption is not attempted.
                    if (result.data.isNotEmpty()) {
                        // The encrypted value, not newPWD itself, is what gets sent as the new
                        // password.
                        val encryptedPassword = RSAUtils.encryptByPublicKey(newPWD, result.data)
                        //到下一步，开始替换密码
                        updateNewPWD(encryptedPassword, phone, code)
                    } else {
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(ViewState(false, "获取密钥失败"))
                    }
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, result.error.message))
                }
            }
        }
    }

    /**
     * newPWD is expected to be encrypted already; getLoginKey passes the RSA output here.
     */
    fun updateNewPWD(newPWD: String, phone: String, code: String) {
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        // Posted before the coroutine starts, so loading shows even if the flow emits nothing.
        stateLiveData.postValue(ViewState(true))
        viewModelScope.launch {
            repo.updatePassword(newPWD, phone, code).collect {
                if (it is Results.Success) {
                    // 修改密码成功
                    updateResultLiveData.postValue(it.data)
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // On success the loading flag is cleared with no message.
                    stateLiveData.postValue(ViewState(false))
                } else if (it is Results.Failure) {
                    //失败
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // Clears loading and carries the repository's error message for display.
                    stateLiveData.postValue(ViewState(false, it.error.message))
                }
            }
        }
    }
}
