/*
 * Fetches an inquiry record from the conversation repository and turns its JSON answer text into
 * rows for the screen. getInquiryBillInfo runs in viewModelScope. On success it posts a
 * refresh-finished state, posts the record name to inquiryTitle, and passes the record's context
 * string to convert, which posts the parsed rows to inquiryBillInfo. On failure it posts a state
 * with a toast message instead. Both branches require stateLiveData to hold a value already.
 */
package com.quaberex.rongcloud.chat.inquiry

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.quaberex.rongcloud.chat.ConversationRepository
import com.quaberex.rongcloud.chat.model.FileData
import com.quaberex.rongcloud.chat.model.InquiryAnswers
import com.quaberex.rongcloud.chat.model.InquiryBillBean
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.net.retrofit.bean.Results

import org.json.JSONArray
import org.json.JSONObject

import kotlinx.coroutines.launch

class InquiryBillViewModel : BaseUcViewModel() {

    private val repo: ConversationRepository by lazy {
        ConversationRepository()
    }

    val inquiryBillInfo: MutableLiveData<List<InquiryBillBean>> by lazy {
        MutableLiveData<List<InquiryBillBean>>()
    }
    val inquiryTitle: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }


    /**
     * Each array element becomes one bean, and the answer text depends on the type. For example,
     * [{"title":"Q","type":2,"value":["a","b"]}] gives question "Q", answer "a、b" and index 1.
     */
    private fun convert(context: String?) {
        val inquiryBillBeans = mutableListOf<InquiryBillBean>()
        // Any parse or cast failure goes to the catch, so rows already added are still posted and
        // the remaining elements are dropped.
        try {
            val jsonArray: JSONArray = JSONArray(context)
            for (i in 0 until jsonArray.length()) {
                var title: String? = ""
                var value: String? = ""
                // The index is 1-based: element 0 becomes question 1.
                var questionId: Int = i + 1
                var answerType: Int = 0
                var fileList = mutableListOf<FileData>()
                val jsonObject: JSONObject = jsonArray.get(i) as JSONObject
                title = jsonObject.get("title") as String?
                answerType = jsonObject.get("type") as Int

                // Types 1 and 3 and any unknown type read value as a string. Type 2 joins an
                // array. Type 4 collects files and leaves the answer as "".
                when (answerType) {
                    1 -> {
                        value = jsonObject.get("value") as String?
                    }
                    2 -> {
                        val valueArray: JSONArray? = jsonObject.get("value") as JSONArray?
                        if (valueArray != null) {
                            for (j in 0 until valueArray.length()) {
                                // value starts as "", so the pieces join without a leading
                                // separator, with "、" between them but not after the last one.
                                value += if (j == valueArray.length() - 1) {
                                    (valueArray.get(j) as String)
                                } else {
                                    (valueArray.get(j) as String) + "、"
                                }
                            }
                        }

                    }
                    3 -> {
                        value = jsonObject.get("value") as String?
                    }
                    4 -> {
                        val fileArray = jsonObject.get("fileList") as JSONArray?
                        if (fileArray != null) {
                            for (i in 0 until fileArray.length()) {
                                // Each file object must hold string originUrl and thumbnailUrl
                                // fields, or the cast fails and parsing stops in the catch.
                                val fileObject = fileArray.get(i) as JSONObject
                                fileList.add(
                                    FileData(
                                        fileObject.get("originUrl") as String,
                                        fileObject.get("thumbnailUrl") as String
                                    )
                                )
                            }
                        }
                    }
                    else -> {
                        value = jsonObject.get("value") as String?
                    }
                }

                inquiryBillBeans.add(
                    InquiryBillBean(
                        question = title,
                        answer = value,
                        inidex = questionId,
                        type = answerType,
                        imgs = fileList
                    )
                )
            }
        } catch (e: Exception) {
            // JSON 解析异常
        }
        // The list is posted even when empty, and postValue allows posting from a non-main thread.
        inquiryBillInfo.postValue(inquiryBillBeans)
    }

    fun getInquiryBillInfo(modelRecordId: String) {
        //异步做繁琐操作
        viewModelScope.launch {
            when (val result = repo.getInquiryBillInfo(modelRecordId)) {
                is Results.Success -> {
                    // This throws if stateLiveData was never given a value, and then no state or
                    // data is posted.
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // This state is posted before the rows, so the activity's onNewState completes
                    // the refresh even when data is null.
                    stateLiveData.postValue(
                        ViewState(
                            refreshFinish = true
                        )
                    )
                    (result.data as InquiryAnswers?)?.apply {
                        inquiryTitle.postValue(modelName)
                        // Inside apply, context resolves to the InquiryAnswers property, which is
                        // the raw JSON answer text.
                        convert(context)
                    }
                }
                is Results.Failure -> {
                    // The same precondition holds here, and only the error message reaches the
                    // screen.
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(
                        ViewState(
                            toastMsg = result.error.message
                        )
                    )
                }
            }
        }
    }
}
