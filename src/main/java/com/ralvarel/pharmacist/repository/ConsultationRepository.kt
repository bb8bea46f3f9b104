/*
 * Fetches the consultation list through a lazily created Retrofit service, wrapping the suspend
 * call in processApiResponse so callers receive a Results of ConsultBean.
 */
package com.ralvarel.pharmacist.repository

import com.ralvarel.pharmacist.api.ConsultationApiService
import com.ralvarel.pharmacist.model.ConsultBean
import com.bralatec.net.MyRetrofitClient
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results

class ConsultationRepository {
    // 使用 by lazy 确保服务实例在首次使用时才被创建，并且只创建一次。
    private val consultationApiService: ConsultationApiService by lazy {
        MyRetrofitClient.getService(ConsultationApiService::class.java)
    }

    /**
     * The caller supplies the whole query map, and it is passed through unchanged.
     */
    suspend fun getConsultList(map: HashMap<String, String>): Results<ConsultBean> =
        processApiResponse { consultationApiService.getConsultList(map) }
}
