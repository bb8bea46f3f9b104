/*
 * Drives a login screen by exposing LiveData fields that the UI observes and filling them from
 * repository calls launched in viewModelScope. A login runs getLoginKey first, which fetches a
 * public key and RSA-encrypts the password or code. It then calls login, which sends that value
 * with the chosen login type and saves user info on success. Every request reports loading and
 * error messages through the inherited stateLiveData via setState, so that LiveData must already
 * hold a value before any call. Other calls fetch a verification code, the app version and the
 * hospital list for a phone.
 */
package com.quaberex.logincancellation.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.quaberex.aroutermoudle.model.AppVersion
import com.quaberex.logincancellation.CheckPwdUtils
import com.quaberex.logincancellation.api.LoginDataRepository
import com.quaberex.logincancellation.model.HospitalBean
import com.quaberex.logincancellation.model.LoginResultBean
import com.quaberex.manger.user.RongCloudUserInfo
import com.quaberex.manger.user.UserInfo
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import com.bralatec.commontool.utils.RSAUtils
import kotlinx.coroutines.launch

/**
 * 登陆VM
 */
class LoginViewModel:BaseUcViewModel() {
    /**
     * The login type values kept in loginTypeLiveData and sent to repo.login.
     */
    companion object {
        const val LOGIN_TYPE_PASSWORD:String = "1"
        const val LOGIN_TYPE_CODE:String = "2"
    }
    /**
     * Created on first access, once per ViewModel instance.
     */
    val repo:LoginDataRepository by lazy {
        LoginDataRepository()
    }

    /**
     * 登陆方式
     */
    val loginTypeLiveData:MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * Emits true only while the chosen type is LOGIN_TYPE_CODE, and emits nothing until
     * loginTypeLiveData receives a value.
     */
    val inputCodeShow:LiveData<Boolean> = Transformations.map(loginTypeLiveData){ it==LOGIN_TYPE_CODE}
    val hospitalLivaData:MutableLiveData<List<HospitalBean>> by lazy { MutableLiveData<List<HospitalBean>>() }
    /**
     * Posted true when the server accepts a password login but the local password rule rejects it.
     */
    val checkPwdLiveData:MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val showPassword:MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val loginResultLiveData:MutableLiveData<LoginResultBean> by lazy {
        MutableLiveData<LoginResultBean>()
    }
    val codeResultLiveData:MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val appVersionLiveData:MutableLiveData<AppVersion> by lazy {
        MutableLiveData<AppVersion>()
    }

    /** Posts a new state; fails if no state has been set yet. */
    private inline fun MutableLiveData<ViewState>.setState(reducer: ViewState.() -> ViewState) {
        // Every reducer in this class builds a new ViewState and ignores the current one, so any
        // field not passed takes ViewState's default. postValue lets this run from coroutines off
        // the main thread.
        val state = value ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        postValue(state.reducer())
    }

    /**
     * 检查版本更新
     */
    fun checkAppVersion() {
        viewModelScope.launch {
            // The repository returns a Flow here, and each emitted Results is handled as it
            // arrives.
            repo.checkAppVersion().collect {
                when(it){
                    is Results.Success -> {
                        appVersionLiveData.postValue(it.data)
                    }
                    is Results.Failure -> {
                        stateLiveData.setState { ViewState(isLoading = false,toastMsg = it.error.message) }
                    }
                }
            }
        }
    }

    /** 检查手机号 */
    fun checkPhone(phone:String):Boolean{
        // Returns true when the number is unusable. For example, "" gives true, the 10-character
        // "1380013800" gives true, and any 11-character string gives false. Only the length is
        // checked, not whether the characters are digits.
        return TextUtils.isEmpty(phone) || phone.length != 11
    }

    /**   清空数据*/
    fun clearPatientData() {
        // Removes the user info that login saves through UserInfoManager.
        UserInfoManager.clearUserInfo()
    }

    /**
     * Requests a verification code for the phone, and on success posts the repository's Boolean to
     * codeResultLiveData. The second argument is a fixed value passed to the repository as-is.
     */
    fun getCode(phone: String) {
        // Set before launching so the loading state shows at once, before the coroutine starts.
        stateLiveData.setState { ViewState(isLoading = true) }
        viewModelScope.launch{
            repo.getCode(phone,"dlqr").collect {
                when(it){
                    is Results.Success -> {
                        stateLiveData.setState { ViewState(isLoading = false) }
                        codeResultLiveData.postValue(it.data)
                    }
                    is Results.Failure -> {
                        stateLiveData.setState { ViewState(isLoading = false,toastMsg = it.error.message) }
                    }
                }
            }
        }
    }

    /**
     * Entry point for logging in, with passwordOrCode still in plain text. repo.getLoginKey is a
     * suspend call that returns one Results, unlike the Flow-based calls.
     */
    fun getLoginKey(phone: String,passwordOrCode:String) {
        viewModelScope.launch{
            stateLiveData.setState { ViewState(isLoading = true) }
            when(val result = repo.getLoginKey()){
                is Results.Success -> {
                    // An empty key counts as a failure, and no login is attempted.
                    if(result.data.length > 0){
                        val encrypted = RSAUtils.encryptByPublicKey(passwordOrCode, result.data)
                        // The encrypted value is what the server receives. The plain value goes
                        // along as pwd only for the local password-rule check inside login.
                        login(phone,encrypted,passwordOrCode)
                    }else{
                        stateLiveData.setState { ViewState(toastMsg = "获取密钥失败") }
                    }
                }
                is Results.Failure -> {
                    stateLiveData.setState { ViewState(toastMsg = result.error.message) }
                }
            }
        }
    }

    fun login(phone: String,passwordOrCode:String,pwd:String) {
        stateLiveData.setState { ViewState(isLoading = true) }
        viewModelScope.launch {
            // A null type falls back to password login, for example when the user never picked a
            // type.
            val type = loginTypeLiveData.value?: LOGIN_TYPE_PASSWORD
            repo.login(phone,passwordOrCode,type).collect {
                when(it){
                    is Results.Success -> {
                        // The local password rule is checked only after the server accepts a
                        // password login (the type sent, so also when none was chosen). A failing
                        // password stores no user info and raises checkPwdLiveData instead.
                        if(type == LOGIN_TYPE_PASSWORD && !CheckPwdUtils.checkPassword(pwd)){
                            stateLiveData.setState { ViewState(isLoading = false,toastMsg = "密码中必须包含字母、数字、特殊字符,至少6个字符，最多18个字符") }
                            checkPwdLiveData.postValue(true)
                        }else{
                            val body = it.data
                            // User info is saved before loginResultLiveData posts, so observers
                            // that react to the result can already read the stored user.
                            UserInfoManager.saveUserInfo(UserInfo(
                                phone,
                                body.token,
                                body.userId,
                                RongCloudUserInfo(
                                    body.rcloudPortraitUri,
                                    body.rcloudToken,
                                    body.rcloudUserId,
                                    body.rcloudUserName
                                )
                            ))
                            loginResultLiveData.postValue(it.data)
                            stateLiveData.setState { ViewState(isLoading = false) }
                        }
                    }
                    is Results.Failure -> {
                        stateLiveData.setState { ViewState(isLoading = false,toastMsg = it.error.message) }
                    }
                }
            }
        }
    }

    /**
     * Loads the hospitals linked to the phone into hospitalLivaData, using a single suspend result
     * like getLoginKey does.
     */
    fun queryByPhone(phone: String) {
        viewModelScope.launch {
            stateLiveData.setState { ViewState(isLoading = true) }
            when(val result = repo.queryByPhone(phone)){
                is Results.Success -> {
                    hospitalLivaData.postValue(result.data)
                    stateLiveData.setState { ViewState(isLoading = false) }
                }
                is Results.Failure -> {
                    stateLiveData.setState { ViewState(toastMsg = result.error.message) }
                }
            }
        }
    }

}
