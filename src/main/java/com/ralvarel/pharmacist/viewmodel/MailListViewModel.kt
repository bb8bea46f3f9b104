/*
 * Loads addresses for a page and name from the repository's flow, and posts each success to
 * addressListLiveData and each outcome to stateLiveData.
 */
package com.ralvarel.pharmacist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralvarel.pharmacist.model.Address
import com.ralvarel.pharmacist.repository.MailListDataRepository
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results

import kotlinx.coroutines.launch

class MailListViewModel: BaseUcViewModel() {

    private val repo: MailListDataRepository by lazy { MailListDataRepository() }

    /**
     * Carries one Address per result, not a list; observers only see the latest posted value.
     */
    val addressListLiveData: MutableLiveData<Address> by lazy { MutableLiveData() }

    fun addressList(pageIndex: String,name: String) {
        // Collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch{
            val flow = repo.addressList(pageIndex,name)
            flow.collect{
                if (it is Results.Success) {
                    addressListLiveData.postValue(it.data)
                    stateLiveData.postValue(ViewState(refreshFinish = true))

                } else  if (it is Results.Failure) {
                    val msg = it.error.message
                    // Failure also sets refreshFinish, so the refresh ends either way. Any other
                    // Results variant posts nothing.
                    stateLiveData.postValue(ViewState(isLoading = false, toastMsg = msg, refreshFinish = true))
                }
            }
        }
    }
}
