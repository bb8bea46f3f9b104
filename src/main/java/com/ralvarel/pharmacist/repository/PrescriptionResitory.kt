/*
 * Wraps calls to PrescriptionApiService: each method builds the request arguments, runs the call
 * inside processApiResponse and hands back its result. Some methods return that result straight
 * from the suspend call. Others wrap it in a cold Flow that sends the request only when the flow
 * is collected.
 */
package com.ralvarel.pharmacist.repository

import com.ralvarel.pharmacist.api.PrescriptionApiService
import com.ralvarel.pharmacist.model.ChartModel
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.net.MyRetrofitClient
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PrescriptionResitory {

    /**
     * getService runs only on first access, so constructing the repository creates no service.
     */
    private val service: PrescriptionApiService by lazy {
        MyRetrofitClient.getService(PrescriptionApiService::class.java)
    }

    /**
     * 获取数据字典
     */
    suspend fun dataType(dictType: String) = processApiResponse {
        service.dataType(dictType)
    }

    /**
     * 获取处方数目统计
     */
    suspend fun getPrescriptionCount(startTime: String, endTime: String): Flow<Results<ChartModel>> {
        // The map is filled when the method is called, not when the flow is collected, so the user
        // id and hospital code are read at call time.
        val map = hashMapOf<String, String>()
        // A missing user id is sent as an empty string, since the map holds only non-null strings.
        map["communityDoctorId"] = UserInfoManager.userId.orEmpty()
        map["hospitalCode"] = UserInfoManager.hospitalCode
        map["startTime"] = startTime
        map["endTime"] = endTime
        return flow {
            emit(
                processApiResponse {
                    service.getPrescriptionCount(map)
                }
            )
        }
    }

    /**
     * 查询处方详情
     */
    suspend fun getPrescriptionDetail(prescribeId: String) = flow {
        emit(
            processApiResponse {
                service.getPrescriptionDetail(prescribeId)
            }
        )
    }

    /**
     * 复核处方
     */
    suspend fun reviewPrescription(prescribeId: String, isApprove: String, reviewAdvice: String): Flow<Results<String>> {
        val map = hashMapOf<String, String>()
        map["isApprove"] = isApprove
        map["reviewAdvice"] = reviewAdvice
        return flow {
            emit(
                processApiResponse {
                    // The id is passed on its own, while the decision and advice travel in the
                    // map.
                    service.reviewPrescription(prescribeId, map)
                }
            )
        }
    }

    /**
     * 获取处方列表
     */
    suspend fun prescriptionsList(map: Map<String, String>) = processApiResponse {
        service.prescriptionsList(map)
    }

    /**
     * 获取处方列表统计数目
     */
    suspend fun prescriptionsListCount(map: Map<String, String>) = processApiResponse {
        service.prescriptionsListCount(map)
    }

}
