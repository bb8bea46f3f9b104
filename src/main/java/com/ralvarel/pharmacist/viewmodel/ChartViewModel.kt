/*
 * Turns "last 7 days" or "last 30 days" into a start and end timestamp, asks the inherited repo
 * for prescription counts in that range, and publishes the result through LiveData.
 * getPrescriptionCount builds the range with getPastDate, then collects the repo flow in
 * viewModelScope. stateLiveData must already hold a value before any result arrives, or the
 * collector throws.
 */
package com.ralvarel.pharmacist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralvarel.pharmacist.model.ChartModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.launch

/**
 * 处方统计图表视图模型
 */
class ChartViewModel : PrescriptionListViewModel() {

    val prescriptionCountLiveData: MutableLiveData<ChartModel> by lazy { MutableLiveData<ChartModel>() }

    fun getPastDate(past: Int): String {
        val calendar = Calendar.getInstance()
        // Calendar is lenient by default, so a day of year below 1 rolls back into the previous
        // year.
        calendar.set(
            Calendar.DAY_OF_YEAR,
            calendar[Calendar.DAY_OF_YEAR] - past
        )
        return SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
    }

    /**
     * 获取统计数据
     * @param isWeek true 为近 7 天，false 为近 30 天
     */
    fun getPrescriptionCount(isWeek: Boolean) {
        val startTime: String
        val endTime: String
        endTime = getPastDate(0) + " 23:59:59"
        startTime = if (isWeek) {
            // Six days back plus today covers seven days, and 29 back covers thirty.
            getPastDate(6) + " 00:00:00"
        } else {
            getPastDate(29) + " 00:00:00"
        }

        viewModelScope.launch {
            repo.getPrescriptionCount(startTime, endTime).collect {
                if (it is Results.Failure) {
                    // 状态必须已有初始值
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, it.error.message))
                } else if (it is Results.Success) {
                    // The counts are posted before the state is cleared, for each success.
                    prescriptionCountLiveData.postValue(it.data)
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                }
            }
        }
    }
}
