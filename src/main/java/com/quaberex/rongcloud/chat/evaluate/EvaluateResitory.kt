/*
 * Wraps the evaluation endpoints of EvaluateApiService: four suspend methods each run one request
 * through processApiResponse and return its result directly, while getServicePhone puts the same
 * kind of call inside a cold Flow.
 */
package com.quaberex.rongcloud.chat.evaluate

import com.quaberex.rongcloud.chat.api.EvaluateApiService
import com.quaberex.rongcloud.chat.model.CommentBean
import com.quaberex.rongcloud.chat.model.DataType
import com.quaberex.rongcloud.chat.model.EvaluateTag
import com.quaberex.rongcloud.chat.model.PatientCommentBean
import com.bralatec.net.MyRetrofitClient
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EvaluateResitory {

    /**
     * Created on first access rather than at construction, so no Retrofit service is built until a
     * method is called.
     */
    private val evaluateApiService : EvaluateApiService by lazy {
        MyRetrofitClient.getService(EvaluateApiService::class.java)
    }

    suspend fun dataType(type: String) = processApiResponse {
        evaluateApiService.dataType(type)
    }

    suspend fun evaluationList(map: Map<String, String>) = processApiResponse {
        evaluateApiService.evaluationList(map)
    }

    suspend fun getEvaluateTagList(map: Map<String, String>) = processApiResponse {
        evaluateApiService.evaluationTags(map)
    }

    suspend fun getEvaluationDetails(map: Map<String, String>) = processApiResponse {
        evaluateApiService.getEvaluationDetails(map)
    }

    /**
     * Calling this sends nothing; the request runs each time the returned flow is collected and
     * emits one result.
     */
    suspend fun getServicePhone(map: java.util.HashMap<String, String>) = flow{
        emit(processApiResponse {
            evaluateApiService.getServicePhone(map)
        })
    }
}
