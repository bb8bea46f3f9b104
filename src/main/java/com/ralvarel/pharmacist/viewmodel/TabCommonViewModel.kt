/*
 * Runs two repository queries in the view model's coroutine scope and passes their results on. A
 * successful version check is posted to appVersionLiveData for observers. The platform config's
 * isBw flag is saved with SpUtil and broadcast on LiveDataBus under the same key. Failure results
 * are received but nothing is done with them.
 */
package com.ralvarel.pharmacist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.quaberex.aroutermoudle.model.AppVersion
import com.quaberex.logincancellation.api.LoginDataRepository
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.commontool.tools.SpUtil
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.net.retrofit.bean.Results

import kotlinx.coroutines.launch

class TabCommonViewModel : BaseUcViewModel(){

    private val repo: LoginDataRepository by lazy { LoginDataRepository() }

    val appVersionLiveData by lazy { MutableLiveData<AppVersion>() }


    fun checkAppVersion(){
        viewModelScope.launch {
            repo.checkAppVersion().collect {

                if (it is Results.Success){

                    appVersionLiveData.postValue(it.data)
                }else if (it is Results.Failure){

                }
            }
        }
    }


    fun platformconfigGet(){
        viewModelScope.launch {
            repo.platformconfigGet().collect {

                if(it is Results.Success){

                    if(it.data.isBw() != null){

                        // A null isBw leaves both the stored value and the bus untouched; a value
                        // of 1 becomes true and any other number becomes false.
                        SpUtil.put("black_and_write",(it.data.isBw() == 1))
                        LiveDataBus.with<Boolean>("black_and_write")?.postValue(it.data.isBw() == 1)
                    }
                }else if (it is Results.Failure){

                }
            }
        }
    }
}
