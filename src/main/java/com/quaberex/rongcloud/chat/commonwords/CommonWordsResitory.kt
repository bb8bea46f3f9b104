/*
 * Exposes suspend wrappers around the common-words API service for dictionary data, the welcome
 * speech, and listing, deleting and saving common speech. Each method passes its argument straight
 * to the service and hands the call to processApiResponse. The service is built lazily by
 * MyRetrofitClient on first use.
 */
package com.quaberex.rongcloud.chat.commonwords

import com.quaberex.rongcloud.chat.api.CommonWordsApiService
import com.quaberex.rongcloud.chat.model.CommonSpeed
import com.quaberex.rongcloud.chat.model.WelcomeMessage
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.MyRetrofitClient

class CommonWordsResitory {

    private val commonWordsApiService by lazy { MyRetrofitClient.getService(CommonWordsApiService::class.java) }

    suspend fun dataType(dictType: String) = processApiResponse { commonWordsApiService.dataType(dictType) }

    /**
     * A null type is sent as an empty string, so the service call always receives a non-null
     * value.
     */
    suspend fun getDataByType(type: String?) = processApiResponse{ commonWordsApiService.getDictDataByType(type ?: "") }

    suspend fun getWelcomeSpeech() = processApiResponse { commonWordsApiService.getWelcomeSpeech() }

    suspend fun setWelcomeSpeech(body: WelcomeMessage) = processApiResponse { commonWordsApiService.setWelcomeSpeech(body) }

    suspend fun getCommonSpeech(map: Map<String, String>) = processApiResponse { commonWordsApiService.getCommonSpeech(map) }

    suspend fun delCommonSpeech(map: Map<String, String>) = processApiResponse { commonWordsApiService.delCommonSpeech(map) }

    suspend fun setCommonSpeech(body: CommonSpeed) = processApiResponse { commonWordsApiService.setCommonSpeech(body) }
}
