/*
 * Asks the repository whether a password exists and reports the call through two LiveData objects:
 * stateLiveData carries loading, refresh and toast state, and userStateData carries the answer.
 * isExitPwd first posts a loading state and then waits for the result. On success it posts the
 * answer and a finished state; on failure it posts a stopped state with the error message.
 */
package com.ralvarel.pharmacist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralvarel.pharmacist.repository.UserCenterResitory
import com.bralatec.baseui.viewmodel.BaseViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results

import kotlinx.coroutines.launch

class UserCenterViewModel : BaseViewModel() {

    @Volatile
    private var isInfoInit : Boolean = false
    @Volatile
    private var isModelInit : Boolean = false



    private val repo: UserCenterResitory by lazy { UserCenterResitory() }



    /**
     * 用户信息状态
     * */
    val stateLiveData by lazy { MutableLiveData(ViewState()) }

    /**
     * 用户
     * */
    data class UserState(
        val isExitPwd : Boolean? = null
    )

    val userStateData by lazy { MutableLiveData(UserState()) }


    fun isExitPwd(){
        viewModelScope.launch {
            // These value checks throw only if a LiveData holds null; both are created with a
            // default value, so on first use they pass.
            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            stateLiveData.postValue(ViewState(isLoading = true))

            repo.isExitPwd().let{
                if(it is Results.Success){
                    userStateData.value
                        ?: throw NullPointerException("MutableLiveData<${UserState::class.java}> not contain value.")
                    userStateData.postValue(UserState(isExitPwd = it.data))
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(
                        //刷新成功后隐藏加载对话框
                        ViewState(
                            refreshFinish = true,
                            isLoading = false
                        )
                    )
                }
                // A result that is neither Success nor Failure posts nothing, so the loading state
                // stays shown.
                if(it is Results.Failure){
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(isLoading = false, toastMsg = it.error.message))
                }
            }
        }
    }
}
