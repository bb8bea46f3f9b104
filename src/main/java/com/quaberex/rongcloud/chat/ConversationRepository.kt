/*
 * Wraps the server calls for chat sessions and inquiries, and pages RongCloud group conversations.
 * Most methods put their arguments into a string-keyed HashMap, call the lazily created service
 * inside processApiResponse and return its Results. getSessionStatus sends the same kind of call
 * through a cold Flow. getConversationList turns an SDK callback into LiveData, and getRongToken
 * enqueues a Retrofit call with the caller's own callback. The service is the only state the
 * methods share, and they can be called in any order.
 */
package com.quaberex.rongcloud.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quaberex.rongcloud.chat.api.SessionApiService
import com.quaberex.rongcloud.chat.model.InquiryAnswers
import com.quaberex.rongcloud.chat.model.LastInquiryBean
import com.quaberex.rongcloud.chat.model.SessionStatusBean
import com.quaberex.rongcloud.chat.model.TemplateBean
import com.quaberex.rongcloud.extension.ExpandBean
import com.bralatec.net.MyRetrofitClient
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results
import com.bralatec.net.retrofit.net.BaseResponse

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.Callback

class ConversationRepository {
    /**
     * The service is created on first use, so building a repository does not touch
     * MyRetrofitClient until a request is made.
     */
    private val sessionApiService by lazy {
        MyRetrofitClient.getService(SessionApiService::class.java)
    }

    /**
     * The flow is cold: the request runs only when the flow is collected, each collection sends it
     * again, and exactly one Results is emitted per collection.
     */
    fun getSessionStatus(rcloudGroupIdList: List<String>): Flow<Results<List<SessionStatusBean>>> = flow<Results<List<SessionStatusBean>>> {
        val bean = processApiResponse {
            val map= HashMap<String, List<String>>()
            map["rcloudGroupIdList"]=rcloudGroupIdList
            sessionApiService.getSessionList(map)
        }
        emit(bean)
    }

    // Loads up to 20 group conversations before the given time stamp; errors yield an empty list
    fun getConversationList(timeStamp: Long = 0): LiveData<List<Conversation>> {
        // The LiveData is returned before the SDK answers, so observers see no value until one of
        // the callbacks runs.
        val data: MutableLiveData<List<Conversation>> = MutableLiveData()
        RongIMClient.getInstance().getConversationListByPage(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(conversations: List<Conversation>?) {
                // A null list becomes an empty one, so observers never get null. Because errors
                // also produce an empty list, observers cannot tell a failure from having no
                // conversations.
                data.value = conversations ?: mutableListOf()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                data.value = mutableListOf()
            }
        }, timeStamp, 20, Conversation.ConversationType.GROUP)
        return data
    }

    /**
     * Unlike the suspend methods, this skips processApiResponse, so the caller must handle the
     * BaseResponse and any failure in its Callback.
     */
    fun getRongToken(rcloudUserId: String, callback: Callback<BaseResponse<String>>) {
        val map: MutableMap<String, String> = HashMap()
        map["rcloudUserId"] = rcloudUserId
        sessionApiService.refreshToken(map)
            .enqueue(callback)
    }
    suspend fun sendInquiryBill(consultId:String?,guid:String):Results<Boolean>{
        return processApiResponse {
            val map= HashMap<String, String>()
            // A null consultId is sent as an empty string rather than being left out of the map.
            // The other nullable parameters below follow the same rule.
            map["consultId"]= consultId?:""
            map["modelId"]= guid
            sessionApiService.sendInquiryBill(map)
        }
    }
    suspend fun cancelInquiry(inquiryId:String?,reason:String?):Results<Boolean>{
        return processApiResponse {
            val map= HashMap<String, String>()
            map["guid"]= inquiryId?:""
            map["reason"]= reason?:""
            sessionApiService.cancelInquiry(map)
        }
    }
    suspend fun  inviteComment(consultId:String?):Results<Boolean>{
        return processApiResponse {
            val map= HashMap<String, String>()
            map["consultId"]= consultId?:""
            sessionApiService.inviteComment(map)
        }
    }
    suspend fun doctorStartTreat(consultId:String?):Results<Boolean>{
        return processApiResponse {
            val map= HashMap<String, String>()
            map["consultId"]= consultId?:""
            sessionApiService.startDoctorInquiry(map)
        }
    }
    suspend fun urgeReply(consultId:String?):Results<String>{
        return processApiResponse {
            val map= HashMap<String, String>()
            map["consultId"]= consultId?:""
            sessionApiService.urgeReply(map)
        }
    }
    suspend fun finishInquiry(consultId:String?,endReason:String?,reasonrep:String):Results<Boolean>{
        return processApiResponse {
            val map= HashMap<String, String>()
            map["consultId"]= consultId?:""
            map["endReason"]= endReason?:""
            // reasonrep is non-null and is sent unchanged, unlike the two nullable values above
            // it.
            map["endReasonRep"]= reasonrep
            sessionApiService.finishInquiry(map)
        }
    }

    suspend fun getDoctorLastInquiry(rcloudGroupId:String?): Results<LastInquiryBean> {
        return processApiResponse {
            val map= HashMap<String, String>()
            map["rcloudGroupId"]=rcloudGroupId?:""
            sessionApiService.getDoctorLastInquiry(map)
        }
    }
    suspend fun getInquiryBillInfo(modelRecordId:String):Results<InquiryAnswers>{
        return processApiResponse {
            val map= HashMap<String, String>()
            map["guid"]= modelRecordId
            sessionApiService.getInquiryBillInfo(map)
        }
    }
    /**
     * This is the only request that sends no parameter map.
     */
    suspend fun getDoctorOperaAuth(): Results<ArrayList<ExpandBean>> {
        return processApiResponse {
            sessionApiService.doctorOperaAuth()
        }
    }
    suspend fun getInquiryState(inquiryId:String):Results<String?>{
        return processApiResponse {
            val map= HashMap<String, String>()
            map["inquiryId"]= inquiryId
            sessionApiService.getInquiryState(map)
        }
    }
    suspend fun getModelByType():Results<ArrayList<TemplateBean>?>{
        return processApiResponse {
            val map= HashMap<String, String>()
            // The model type is fixed here, so callers cannot ask for templates of any other type.
            map["modelType"]="5"
            sessionApiService.getModelByType(map)
        }
    }
}
