/*
 * Runs the login screen's network work and publishes each outcome through LiveData for the UI to
 * observe. getLoginKey fetches a key from the server, encrypts the password or SMS code with it,
 * and passes the result to login. login sends the request with the chosen login type, saves the
 * returned user, connects to RongCloud, and then posts the login result. Every request method
 * first posts a loading ViewState to the inherited stateLiveData and later posts an ending
 * ViewState or a toast message. Each of those updates throws unless stateLiveData already holds a
 * value.
 */
package com.ralvarel.pharmacist.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ralvarel.pharmacist.model.AppVersion
import com.ralvarel.pharmacist.model.HospitalBean
import com.ralvarel.pharmacist.model.LoginResultBean
import com.ralvarel.pharmacist.repository.LoginDataRepository
import com.quaberex.manger.user.RongCloudUserInfo
import com.quaberex.manger.user.UserInfo
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.utils.ReconnectManager
import com.quaberex.rongcloud.utils.RefreshTokenCallBack
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import com.bralatec.commontool.utils.RSAUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LoginViewModel : BaseUcViewModel() {

    /**
     * Created on first access; every request method in this class goes through this one instance.
     */
    val repo by lazy {
        LoginDataRepository()
    }

    /**
     * Holds one of the LOGIN_TYPE_* constants; login reads it when its coroutine runs, and
     * inputCodeShow is derived from it.
     */
    val loginTypeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    /**
     * Re-evaluated whenever the type changes: "2" (LOGIN_TYPE_CODE) gives true and "1" gives
     * false, so the UI shows the code input only for code login.
     */
    val inputCodeShow: LiveData<Boolean> = loginTypeLiveData.map { type ->
        return@map type.equals(LOGIN_TYPE_CODE)
    }

    /**
     * Filled by queryByPhone with the hospital list returned for a phone number.
     */
    val hospitalLivaData: MutableLiveData<List<HospitalBean>> by lazy {
        MutableLiveData()
    }

    /**
     * 密码是否明文
     */
    val showPassword: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * 登录结果
     */
    val loginResultLiveData: MutableLiveData<LoginResultBean> by lazy {
        MutableLiveData()
    }

    /**
     * Receives the Boolean that a successful getCode request returns.
     */
    val codeResultLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * App版本
     */
    val appVersionLiveData: MutableLiveData<AppVersion> by lazy {
        MutableLiveData()
    }


    /**
     * These strings are sent to repo.login as the login type; login uses LOGIN_TYPE_PASSWORD when
     * none has been chosen.
     */
    companion object{
        /**
         * 密码登录
         */
        const val LOGIN_TYPE_PASSWORD = "1"

        /**
         * 验证码登录
         */
        const val LOGIN_TYPE_CODE = "2"
    }


    /**
     * Collects the repository flow without posting a loading state first; success publishes the
     * version, and failure posts the error message with loading off.
     */
    fun checkAppVersion(){
        viewModelScope.launch {
            repo.checkAppVersion().collect { results ->
                when(results){
                    is Results.Success ->{
                        appVersionLiveData.postValue(results.data)
                    }
                    is Results.Failure ->{
                        // This guard appears before every stateLiveData update in the class: it
                        // throws a NullPointerException if no ViewState has been set yet, so the
                        // state must be seeded before any request method is called.
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(ViewState(isLoading = false, toastMsg = results.error.message))

                    }
                }

            }

        }

    }

    /**
     * 获取验证码
     */
    fun getCode(phone: String) {
        // The loading state is posted on the caller's thread, before the coroutine starts.
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        stateLiveData.postValue(ViewState(isLoading = true))

        viewModelScope.launch {
            // Sends the phone number with a fixed string argument; each emitted Results either
            // ends loading and publishes the Boolean, or ends loading with a toast.
            repo.getCode(phone, "dlqr").collect { results ->
                when (results) {
                    is Results.Success -> {
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(ViewState(isLoading = false))
                        codeResultLiveData.postValue(results.data)

                    }
                    is Results.Failure -> {
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(
                            ViewState(
                                isLoading = false,
                                toastMsg = results.error.message
                            )
                        )
                    }
                }
            }

        }

    }


    /**
     * Calls repo.getLoginKey as a suspend function that returns a single Results, not a flow, and
     * only reaches login when a key is received.
     */
    fun getLoginKey(phone: String, passwordOrCode: String) {
        viewModelScope.launch {

            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            stateLiveData.postValue(ViewState(isLoading = true))

            val results = repo.getLoginKey()

            when (results) {
                is Results.Success -> {
                    // An empty key string counts as a failure. For example, "" gives count 0, so
                    // the "获取密钥失败" toast is posted and no login request is made.
                    if (results.data.count() > 0) {

                        // 用服务端下发的密钥加密密码或验证码
                        val code = RSAUtils.encryptByPublicKey(passwordOrCode, results.data)
                        // login posts loading again and launches its own coroutine, so this
                        // coroutine finishes as soon as login returns.
                        login(phone, code)
                    } else {
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(
                            ViewState(
                                toastMsg = "获取密钥失败"
                            )
                        )
                    }

                }

                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(
                        ViewState(
                            toastMsg = results.error.message
                        )
                    )
                }
            }

        }
    }




    /**
     * @param phone 手机号
     * @param passwordOrCode 密码或验证码
     */
    fun login(phone: String, passwordOrCode: String) {

        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        stateLiveData.postValue(ViewState(isLoading = true))
        // The coroutine reads the login type when it runs, so a change made before then is still
        // sent.
        viewModelScope.launch {
            // When no login type has been chosen, the request falls back to LOGIN_TYPE_PASSWORD.
            repo.login(phone, passwordOrCode, loginTypeLiveData.value ?: LOGIN_TYPE_PASSWORD)
                .collect { results ->
                    when (results) {
                        is Results.Success -> {
                            //融云
                            val data = results.data
                            // Copies the RongCloud fields from the response into the form that
                            // UserInfoManager stores.
                            val rcUser = RongCloudUserInfo(
                                rcloudPortraitUri = data.rcloudPortraitUri,
                                rcloudToken = data.rcloudToken,
                                rcloudUserId = data.rcloudUserId,
                                rcloudUserName = data.rcloudUserName
                            )
                            val loginUser = UserInfo(
                                phone = phone,
                                token = data.token,
                                userId = data.userId,
                                rongInfo = rcUser
                            )
                            // The user is saved before the RongCloud connection is attempted, so
                            // the stored user stays in place even if the connection fails.
                            UserInfoManager.saveUserInfo(loginUser)
                            // Both callbacks end loading and post the same login data, so the UI
                            // moves on after either outcome; only a failure adds the "融云连接失败"
                            // toast.
                            ReconnectManager.connetct(
                                data.rcloudToken,
                                object : RefreshTokenCallBack {
                                    // code and msg from the failed connection are not used; the
                                    // toast text is fixed.
                                    override fun onFailure(code: Int?, msg: String?) {
                                        stateLiveData.value
                                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                                        stateLiveData.postValue(
                                            ViewState(
                                                isLoading = false,
                                                toastMsg = "融云连接失败"
                                            )
                                        )
                                        loginResultLiveData.postValue(results.data)
                                    }

                                    override fun onSucess() {
                                        stateLiveData.value
                                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                                        stateLiveData.postValue(
                                            ViewState(
                                                isLoading = false
                                            )
                                        )
                                        loginResultLiveData.postValue(results.data)
                                    }

                                }
                            )
                        }
                        is Results.Failure -> {
                            stateLiveData.value
                                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                            stateLiveData.postValue(
                                ViewState(
                                    isLoading = false,
                                    toastMsg = results.error.message
                                )
                            )
                        }
                    }
                }
        }
    }


    /**
     * 检查手机号
     */
    fun checkPhone(phone: String): Boolean {
        // Returns true when the number is rejected: either it is empty or its length is not 11.
        // For example, "1380013800" (10 chars) gives true and any 11-character string gives false.
        // The characters themselves are not checked.
        return TextUtils.isEmpty(phone) || phone.length != 11
    }

    /**
     * 清除本地用户信息
     */
    fun clearPatientData() {
        // Removes the user that login saved through UserInfoManager.saveUserInfo.
        UserInfoManager.clearUserInfo()
    }

    /**
     * 医院列表
     */
    fun queryByPhone(phone: String) {
        // Unlike getCode and login, this method posts the loading state inside the coroutine and
        // calls the repository directly, without a flow.
        viewModelScope.launch {
            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            stateLiveData.postValue(ViewState(isLoading = true))
            val result = repo.queryByPhone(phone)
            when (result) {
                is Results.Success -> {
                    // The hospital list is posted before loading is cleared; on failure only a
                    // toast ViewState is posted.
                    hospitalLivaData.postValue(result.data)
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(isLoading = false))

                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(
                        ViewState(
                            toastMsg = result.error.message
                        )
                    )
                }
            }
        }
    }

}
