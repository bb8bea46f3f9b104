/*
 * Builds request parameter maps for login, verification-code, version, pharmacist and password
 * calls and sends them through one lazily created LoginApiService, wrapping each response with
 * processApiResponse into a Results. Most methods return a cold Flow that runs the request only
 * when collected and emits exactly one Results. The remaining methods run the request directly in
 * the caller's coroutine. Hospital code and phone come from UserInfoManager, read either when the
 * method is called or when its flow is collected.
 */
package com.ralvarel.pharmacist.repository

import com.ralvarel.pharmacist.api.LoginApiService
import com.ralvarel.pharmacist.model.AppVersion
import com.ralvarel.pharmacist.model.HospitalBean
import com.ralvarel.pharmacist.model.LoginResultBean
import com.ralvarel.pharmacist.model.PharmacistCount
import com.quaberex.manger.user.PharmacistInfo
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.net.MyRetrofitClient
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginDataRepository {
    /**
     * Created on first access and reused by every method afterward.
     */
    private val loginApiService by lazy {
        MyRetrofitClient.getService(LoginApiService::class.java)
    }

    suspend fun login(
        phone: String,
        passwordOrCode: String,
        type: String
    ): Flow<Results<LoginResultBean>> {
        // Built before the flow, so hospitalCode is captured when login is called, not when the
        // flow is collected.
        val param = HashMap<String, String>()
        param["phone"] = phone

        // type "1" logs in with a password, anything else with a verification code
        if (type == "1")
            param["password"] = passwordOrCode
        else
            param["verificationCode"] = passwordOrCode

        param["loginProfession"] = "2"
        param["type"] = type
        param["communityHospitalCode"] = UserInfoManager.hospitalCode
        // Each collection repeats the request and emits one Results.
        return flow { emit(processApiResponse { loginApiService.login(param) }) }
    }

    suspend fun getCode(phone: String, type: String): Flow<Results<Boolean>> {
        val param = HashMap<String, String>()
        param["phone"] = phone
        param["type"] = type
        param["communityHospitalCode"] = "0"
        return flow { emit(processApiResponse { loginApiService.getCode(param) }) }
    }

    suspend fun checkAppVersion(): Flow<Results<AppVersion>> {
        return flow {
            val params = HashMap<String, String>()
            params["communityHospitalCode"] = "QM999"
            params["phoneType"] = "2"
            params["userType"] = "2"
            emit(processApiResponse { loginApiService.checkAppVersion(params) })
        }
    }

    suspend fun getPharmacist(): Flow<Results<PharmacistInfo>> {
        return flow {
            val params = HashMap<String, String>()
            params["hospitalCode"] = UserInfoManager.hospitalCode
            // When no phone is stored, the request goes out without a phone key.
            UserInfoManager.userPhone?.let { params["phone"] = it }
            emit(processApiResponse { loginApiService.getPharmacist(params) })
        }
    }

    /**
     * Unlike the Flow methods, this runs the request immediately and returns the processed result.
     */
    suspend fun pharmacistAutoPrescriptions(status: Int) =
        processApiResponse { loginApiService.pharmacistAutoPrescriptions(status) }

    suspend fun pharmacistCount() = processApiResponse { loginApiService.pharmacistCount() }

    /**
     * The caller's map is passed through unchanged as the request parameters.
     */
    suspend fun getServicePhone(map: HashMap<String, String>): Flow<Results<String>> {
        return flow { emit(processApiResponse { loginApiService.getServicePhone(map) }) }
    }

    suspend fun getLoginKey() = processApiResponse { loginApiService.getLoginKey() }

    suspend fun updatePassword(
        newPWD: String,
        phone: String,
        code: String
    ): Flow<Results<Boolean>> {
        // Parameters are assembled inside the flow, so each collection builds a fresh map.
        return flow {
            val param = HashMap<String, String>()
            param["phoneNum"] = phone
            param["newPassword"] = newPWD
            param["vcode"] = code
            emit(processApiResponse { loginApiService.updatePassword(param) })
        }
    }

    suspend fun requestLoginOut() = processApiResponse { loginApiService.logout() }
    suspend fun queryByPhone(phone: String) =
        processApiResponse { loginApiService.queryByPhone(phone) }
}
