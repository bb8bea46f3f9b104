/*
 * Fetches and uploads the signature through the repository on viewModelScope and reports results
 * through two live data. stateLiveData carries the loading flag and messages, and
 * requstStateLiveData carries image paths. getSignature posts the stored URL as imagePath, or a
 * message if none is set. upLoadImageFile posts loading first, then on success posts a message and
 * the returned URL as upImagePath. A Success holding a null or empty URL is treated like a
 * failure, with its own message.
 */
package com.ralvarel.pharmacist.sign

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.launch

class SignatureSettingViewModel : BaseUcViewModel() {
    /**
     * Built on first use by either call, then shared by both.
     */
    private val repo by lazy {
        SignatureResitory()
    }
    val requstStateLiveData by lazy {
        // Starts with an empty RequstState, so the value checks before each post pass.
        MutableLiveData<RequstState>(RequstState())
    }

    fun getSignature() {
        viewModelScope.launch {
            val result = repo.getSignature()
            when (result) {
                is Results.Success -> {
                    val url = result.data
                    // A Success whose data is "" takes this branch just like null, so no image
                    // path is posted.
                    if (url == null||url.isEmpty()) {
                        // Each live data must already hold a value before a new one is posted
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(ViewState(false, "医生尚未设置签名"))
                    } else {
                        requstStateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${RequstState::class.java}> not contain value.")
                        requstStateLiveData.postValue(RequstState(imagePath = url))
                        // Loading ends here too; the branch above already ends it with its message.
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(ViewState(false))
                    }
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // The message comes from the failure's error and ends loading.
                    stateLiveData.postValue(ViewState(false, result.error.message))
                }
            }
        }
    }

    fun upLoadImageFile(fileName: String) {
        viewModelScope.launch {
            // Loading is posted before setSign runs, so progress shows during the upload.
            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            stateLiveData.postValue(ViewState(true))
            val result = repo.setSign(fileName)
            when (result) {
                is Results.Success -> {
                    val url = result.data
                    if (url==null||url.isEmpty()) {
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        stateLiveData.postValue(ViewState(false, "上传失败"))
                    } else {
                        stateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                        // The success message is posted before upImagePath, which makes the
                        // settings screen finish.
                        stateLiveData.postValue(ViewState(false, "提交成功！"))
                        requstStateLiveData.value
                            ?: throw NullPointerException("MutableLiveData<${RequstState::class.java}> not contain value.")
                        requstStateLiveData.postValue(RequstState(upImagePath = url))
                    }

                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, result.error.message))
                }
            }
        }
    }

    /**
     * Each post sets one field: imagePath for a fetched signature to display, or upImagePath for a
     * finished upload. The new instance replaces the old one, so the fetched path does not carry
     * over.
     */
    data class RequstState(
        val imagePath: String? = null,
        val upImagePath: String? = null
    )

}
