/*
 * Builds the query for one page of the address list and returns a cold Flow that calls the address
 * API and emits the processed Results.
 */
package com.ralvarel.pharmacist.repository

import com.ralvarel.pharmacist.api.MailListApiService
import com.ralvarel.pharmacist.model.Address
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.net.MyRetrofitClient
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MailListDataRepository {
     val apiService by lazy { MyRetrofitClient.getService(MailListApiService::class.java) }
    suspend fun addressList(
        pageIndex: String,
        name: String,
    ): Flow<Results<Address>> {
        val params = HashMap<String, String>()
        // The doctor id key is added only when a user id exists, while every other key is always
        // sent.
        UserInfoManager.userId?.let {
            params["communityDoctorId"] = it
        }
        params["pageIndex"] = pageIndex
        params["pageSize"] = "15"
        params["name"] = name
        params["hospitalCode"] = UserInfoManager.hospitalCode
        // The params map is built when addressList is called, but the request runs only when the
        // Flow is collected, once per collection.
        return flow {
            emit(processApiResponse { apiService.addressList(params) })
        }
    }
}
