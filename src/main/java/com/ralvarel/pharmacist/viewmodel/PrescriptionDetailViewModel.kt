/*
 * Drives a prescription detail screen: it loads a prescription, submits a review verdict and
 * refreshes the pharmacist profile, exposing each outcome through LiveData. Each network method
 * first posts a loading ViewState, then launches a coroutine in viewModelScope that collects a
 * repository Flow. Each Results item becomes LiveData posts plus a closing ViewState that carries
 * either no error or the failure message. Every state change goes through postViewState, so
 * stateLiveData must already hold a value before any call or it throws.
 */
package com.ralvarel.pharmacist.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralvarel.pharmacist.model.PrescriptionDetailBean
import com.ralvarel.pharmacist.repository.PrescriptionResitory
import com.quaberex.logincancellation.api.LoginDataRepository
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.launch

class PrescriptionDetailViewModel : BaseUcViewModel() {
    private val repo = PrescriptionResitory()
    val prescribeDetailLd = MutableLiveData<PrescriptionDetailBean>()

    //审方完成的本科标识
    val reviewlLd = MutableLiveData<Boolean>()

    var currentStep = 0


    /**
     * Maps the show-type code to a bracketed label. Null, empty or any code other than "1" to "4"
     * gives an empty string, so "3" yields "(付款后可见)" and "5" yields "".
     */
    fun getShowType(showMedicineType: String?): String {
        return if (TextUtils.isEmpty(showMedicineType)) ""
        else {
            when (showMedicineType) {
                "1" -> ("(全程不可见)")
                "2" -> ("(全程可见)")
                "3" -> ("(付款后可见)")
                "4" -> ("(付款前可见)")
                else -> {
                    ("")
                }
            }
        }
    }

    fun getPrescriptionDetail(prescribeId: String) {
        postViewState(ViewState(true))
        viewModelScope.launch {
            val flow = repo.getPrescriptionDetail(prescribeId)
            // Each emitted result is handled as it arrives; a Failure clears loading with the
            // error message and leaves prescribeDetailLd unchanged.
            flow.collect { result ->
                when (result) {
                    is Results.Success -> {
                        prescribeDetailLd.postValue(result.data)
                        postViewState(ViewState(false))
                    }
                    is Results.Failure -> {
                        postViewState(ViewState(false, result.error.message))
                    }
                }
            }
        }
    }

    fun reviewPrescription(prescribeId: String, isApprove: String, reviewAdvice: String) {
        postViewState(ViewState(true))
        viewModelScope.launch {
            val flow = repo.reviewPrescription(prescribeId, isApprove, reviewAdvice)
            flow.collect { result ->
                when (result) {
                    is Results.Success -> {
                        // Only true is ever posted here; a failed review is reported solely
                        // through the view state.
                        reviewlLd.postValue(true)
                        postViewState(ViewState(false))
                    }
                    is Results.Failure -> postViewState(
                        ViewState(false, result.error.message)
                    )
                }
            }
        }
    }


    val pharmacistInfoLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    private val loginRepo: LoginDataRepository by lazy { LoginDataRepository() }

    /**
     * isAllow is not sent with the request; it is echoed to pharmacistInfoLiveData after a
     * successful save, so the observer gets back the flag it passed in.
     */
    fun getPharmacist(isAllow: Boolean) {
        postViewState(ViewState(true))
        viewModelScope.launch {
            val flow = loginRepo.getPharmacist()
            flow.collect { result ->
                when (result) {
                    is Results.Success -> {
                        result.data?.let {
                            // Saving happens before the post, so an observer of
                            // pharmacistInfoLiveData can already read the new info from
                            // UserInfoManager.
                            UserInfoManager.savePharmacistInfo(it)
                            pharmacistInfoLiveData.postValue(isAllow)
                        }
                        // Loading ends also when the response carries no pharmacist.
                        postViewState(ViewState(false))
                    }
                    is Results.Failure -> {
                        postViewState(ViewState(false, result.error.message))
                    }
                }
            }
        }
    }

    /**
     * Resolved on first access from the bus channel keyed by this string; the nullable type forces
     * callers to null-check.
     */
    val receiveModify: MutableLiveData<Boolean>? by lazy {
        LiveDataBus.with(
            "refresh_common_prescription_detail",
            Boolean::class.java
        )
    }

    // Posts a new view state; the current state must already be set.
    private fun postViewState(newState: ViewState) {
        // The value read here is discarded; the expression exists only to throw when no state has
        // been set yet.
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        // postValue dispatches on the main thread later, so a loading state followed quickly by
        // its end may reach observers only as the last value.
        stateLiveData.postValue(newState)
    }
}
