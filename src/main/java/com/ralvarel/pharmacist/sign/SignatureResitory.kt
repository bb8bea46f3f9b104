/*
 * Wraps SignApiService calls for the signature screens. It creates the Retrofit service on first
 * use and passes each call through processApiResponse to get a Results value.
 */
package com.ralvarel.pharmacist.sign

import com.bralatec.net.MyRetrofitClient
import com.bralatec.net.response.processApiResponse
import com.bralatec.net.retrofit.bean.Results
import com.bralatec.net.retrofit.net.NetException
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class SignatureResitory {

    private val signApiService: SignApiService by lazy {
        MyRetrofitClient.getService(SignApiService::class.java)
    }

    suspend fun getSignature() = processApiResponse { signApiService.getSign() }

    suspend fun setSign(fileName: String) : Results<String?> {
        val file = File(fileName)
        // A missing file yields a failure without any network call.
        if (file.exists()){
            val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The upload is sent under form field name "file" with the local file's own name.
            val part: MultipartBody.Part = MultipartBody.Part.createFormData("file",file.name,body)
            return  processApiResponse { signApiService.setSign(part) }
        }
        return Results.failure(NetException.Other("文件不存在"))
    }
}
