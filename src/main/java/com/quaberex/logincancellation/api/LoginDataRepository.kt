/*
 * Wraps the login API service calls with processApiResponse so that each call yields a Results
 * value. Most methods build a string map of request parameters and return a cold Flow that emits
 * one Results when collected, so the request runs only on collection. getLoginKey,
 * requestLoginOut, pharmacistCount, pharmacistAutoPrescriptions and queryByPhone suspend and
 * return their Results directly. Parameters come from arguments, fixed strings and
 * UserInfoManager.
 */
package com.quaberex.logincancellation.api

import com.quaberex.aroutermoudle.model.AppVersion
import com.quaberex.logincancellation.model.LoginResultBean
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.net.MyRetrofitClient
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginDataRepository() {
    /**
     * Created on first use and then shared by every method of this instance.
     */
    private val loginApiService by lazy {
        MyRetrofitClient.getService(LoginApiService::class.java)
    }

    suspend fun login(phone: String, passwordOrCode: String, type: String): Flow<Results<LoginResultBean>> {
        val param = HashMap<String, String>()
        param["phone"] = phone
        // Type "1" sends passwordOrCode as the password; any other type, for example "2", sends it
        // as verificationCode.
        if (type == "1") {
            param["password"] = passwordOrCode
        } else {
            param["verificationCode"] = passwordOrCode
        }
        param["loginProfession"] = "2"
        param["type"] = type
        // Read when login is called, not when the returned flow is collected.
        param["communityHospitalCode"] = UserInfoManager.hospitalCode
        // Nothing is sent until collection, and each new collection sends the request again.
        return flow {
            emit(processApiResponse {
                loginApiService.login(param)
            })
        }
    }

    suspend fun getCode(phone: String, type: String): Flow<Results<Boolean>> {
        val param = HashMap<String, String>()
        param["phone"] = phone
        param["type"] = type
        // A fixed "0" is sent here, whereas login sends UserInfoManager.hospitalCode.
        param["communityHospitalCode"] = "0"
        return flow {
            emit(processApiResponse {
                loginApiService.getCode(param)
            })
        }
    }

    /**
     * The map is built inside the flow block, so it is rebuilt on every collection.
     */
    suspend fun updatePassword(newPWD: String, phone: String, code: String) = flow {
        emit(processApiResponse {
            val map = HashMap<String, String>()
            map["phoneNum"] = phone
            map["newPassword"] = newPWD
            map["vcode"] = code
            loginApiService.updatePassword(map)
        })
    }

    suspend fun checkAppVersion(): Flow<Results<AppVersion>> = flow {
        emit(processApiResponse {
            val param = HashMap<String, String>()
            param["communityHospitalCode"] = "QM999"
            param["phoneType"] = "2"
            param["userType"] = "2"
            loginApiService.checkAppVersion(param)
        })
    }

    /**
     * 获取平台配置
     */
    suspend fun platformconfigGet() = flow {
        emit(processApiResponse {
            loginApiService.platformconfigGet()
        })
    }

    /**
     * No flow wraps this call, so the request runs during the suspend call itself.
     */
    suspend fun getLoginKey() = processApiResponse {
        loginApiService.getLoginKey()
    }

    suspend fun getServicePhone(map: HashMap<String, String>) = flow {
        emit(processApiResponse {
            loginApiService.getServicePhone(map)
        })
    }
    suspend fun requestLoginOut(): Results<String> = processApiResponse {
        loginApiService.logout()
    }

    suspend fun pharmacistCount() = processApiResponse {
        loginApiService.pharmacistCount()
    }

    suspend fun pharmacistAutoPrescriptions(status: Int) = processApiResponse {
        loginApiService.pharmacistAutoPrescriptions(status)
    }

    suspend fun queryByPhone(phone: String) = processApiResponse {
        loginApiService.queryByPhone(phone)
    }

    suspend fun getPharmacist() = flow {
        emit(processApiResponse {
            val map = HashMap<String, String>()
            map["hospitalCode"] = UserInfoManager.hospitalCode
            // Phone is added only when userPhone is non-null; otherwise only hospitalCode is sent.
            UserInfoManager.userPhone?.let { map["phone"] = it }
            loginApiService.getPharmacist(map)
        })
    }

}
