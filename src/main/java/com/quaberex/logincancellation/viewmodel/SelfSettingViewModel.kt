/*
 * Builds the rows of a personal settings screen and runs the logout request. initData returns a
 * fixed list of mixed types whose order the screen relies on. requestLoginOut reports loading and
 * errors through the inherited stateLiveData and always finishes by posting true to
 * loginOutLiveData.
 */
package com.quaberex.logincancellation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberex.logincancellation.R
import com.quaberex.logincancellation.api.CancellationResitory
import com.quaberex.logincancellation.model.TabsBean
import com.quaberex.manger.user.PharmacistInfo
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results
import kotlinx.coroutines.launch

/**
 * 个人设置VM
 */
class SelfSettingViewModel: BaseUcViewModel() {

    private val repo: CancellationResitory by lazy {
        CancellationResitory()
    }

    /*退出登录*/
    val loginOutLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /*初始化数据*/
    fun initData(phone: String?): List<Any> {
        // The list mixes a PharmacistInfo, TabsBean rows, Int 0 entries and a trailing String "0",
        // so anything that tells rows apart by type sees the Int and String zeros as different
        // kinds.
        val list = mutableListOf<Any>()
        list.add(PharmacistInfo())

        list.add(TabsBean("个人信息", 1, "基本信息", arrowImage = R.mipmap.uc_ic_account_info))
        list.add(TabsBean("登录密码", 3, "修改登录密码", arrowImage = R.mipmap.uc_ic_login_psd))

        list.add(0)
        // phone goes into this row unchecked, so a null phone leaves a null second text.
        list.add(TabsBean("联系客服", 5, phone, arrowImage = R.mipmap.uc_ic_call_service))
        list.add(0)

        list.add(TabsBean("关于平台", 6, "查看", arrowImage = R.mipmap.uc_ic_about_platfrom))
        list.add(TabsBean("医生入驻协议", 7, "查看", arrowImage = R.mipmap.uc_ic_user_agreement))
        list.add(TabsBean("法律声明与隐私政策", 8, "查看", arrowImage = R.mipmap.uc_ic_user_conceal))
        list.add(TabsBean("ICP备案/许可证号", 11, "滇ICP备18006707号-23A", arrowImage = R.mipmap.uc_icon_depart))

        list.add("0")

        return list
    }

    /*退出登录*/
    fun requestLoginOut() {
        // The null check runs inside the coroutine, so an unset stateLiveData fails there, not in
        // the caller.
        viewModelScope.launch {
            // 状态必须已有值，否则抛出异常
            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            //loading始终显示刷新
            stateLiveData.postValue(ViewState(isLoading = true))

            when(val result = repo.requestLoginOut()){
                is Results.Success->{
                    loginOutLiveData.postValue(true)
                }
                is Results.Failure->{
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // postValue is asynchronous, so the toast state replaces the loading state
                    // later on the main thread.
                    stateLiveData.postValue(ViewState(toastMsg = result.error.message))

                    // Failure also posts true, so an observer of loginOutLiveData acts the same as
                    // on success, with only the toast added.
                    loginOutLiveData.postValue(true)
                }
            }
        }
    }

}
