/*
 * Backs a consultation chat screen: each action posts a loading ViewState to the inherited
 * stateLiveData, calls a repository suspend function inside viewModelScope, then posts a closing
 * ViewState with an optional message or publishes the fetched data to its own LiveData.
 * Cancelling, starting treatment and finishing all end by calling getDoctorLastInquiry, whose
 * result fills doctorLastInquiry and, through two mapped LiveData, the page title and countdown.
 * getDoctorOperaAuth turns the permission list into toolbar items with icons and an inserted fold
 * entry. Every action except getDoctorOperaAuth throws NullPointerException when stateLiveData
 * holds no value, and getDoctorLastInquiry needs rcloudGroupId set first.
 */
package com.quaberex.rongcloud.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.commonwords.CommonWordsResitory
import com.quaberex.rongcloud.chat.model.DataType
import com.quaberex.rongcloud.chat.model.LastInquiryBean
import com.quaberex.rongcloud.chat.model.TemplateBean
import com.quaberex.rongcloud.extension.ExpandBean
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.net.retrofit.bean.Results

import io.rong.imlib.model.Message

import java.util.ArrayList

import kotlinx.coroutines.launch

@Suppress("PrivatePropertyName", "MemberVisibilityCanBePrivate", "unused")
class ConversationViewModel : BaseUcViewModel() {

    /**
     * Both repositories are created on first use, so a ViewModel that never calls an action builds
     * neither.
     */
    private val repo by lazy { ConversationRepository() }
    private val commonWordsRepository by lazy { CommonWordsResitory() }
    /**
     * Sent by getDoctorLastInquiry to pick the conversation; the empty default is sent as-is if
     * nothing assigns it first.
     */
    var rcloudGroupId = ""
    var isToChinesePrescribe = false
    /**
     * Subscribes to the bus channel "receive_new_message" with Message as its payload type; the
     * lookup happens on first access.
     */
    val receiveMessage by lazy { LiveDataBus.with("receive_new_message", Message::class.java) }


    /**
     * 问诊订单信息
     */
    val doctorLastInquiry by lazy { MutableLiveData<LastInquiryBean>() }

    /**
     *取消问诊原 liveData
     */
    val cancelReasonliveData by lazy { MutableLiveData<List<DataType>>() }

    /**
     *获取医生快捷回复
     */
    val templateliveData by lazy { MutableLiveData<ArrayList<TemplateBean>>() }

    /**
     * Built during construction, which already creates the lazy doctorLastInquiry.
     */
    val pageTitleLiveData: LiveData<String> =
        Transformations.map(doctorLastInquiry) {
            // A null inquiry, posted when getDoctorLastInquiry fails, gives an empty title.
            it?.userName ?: ""
        }

    /**
     * Pairs the remaining time scaled by 1000 with the consult status, so a remainingTime of 90
     * becomes (90000, status).
     */
    val downTimerLiveData: LiveData<Pair<Long, String>> =
        Transformations.map(doctorLastInquiry) {
            val time = try {
                (it?.remainingTime?.toLong() ?: 0L) * 1000L
            } catch (e: Exception) {
                // If the conversion throws, the countdown falls back to 0 instead of failing the
                // mapping.
                0L
            }
            // With a null inquiry both defaults apply and observers receive (0, "").
            val status = it?.consultStatus ?: ""
            Pair(time, status)
        }


    /**
     * 获取到的 len 数量都要+1
     */
    val doctorOperaAuth by lazy { MutableLiveData<List<ExpandBean>>() }

    /**
     * Maps an operation code taken from ExpandBean.auth to a mipmap resource; unlisted codes, and
     * null, give null, leaving that item without an icon.
     */
    private fun getExtentIcon(id: String?) = when (id) {
        CODE_ZHAOPIAN -> R.mipmap.ic_my_zhaopian
        CODE_EVALUATION -> R.mipmap.ic_invite_evaluation
        CODE_URGEREPLY -> R.mipmap.ic_rx_urge_reply
        CODE_FOLD -> R.mipmap.rc_ic_expand
        CODE_SEND_INQUIRY_BILL -> R.mipmap.ic_send_question
        CODE_END -> R.mipmap.ic_end
        CODE_QUICK_REPLY -> R.mipmap.ic_quick_reply
        else -> null
    }

    fun cancelInquiry(inquiryId: String?, reason: String?) {
        // Only checks that some ViewState is present, even a pending older one; with none, the
        // call throws before any request is made.
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        // Loading is posted before the coroutine starts, so progress shows while the suspend call
        // runs.
        stateLiveData.postValue(ViewState(true))
        viewModelScope.launch {
            when (val res = repo.cancelInquiry(inquiryId, reason)) {
                is Results.Success -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                    // Refreshes the inquiry so title, countdown and status reflect the
                    // cancellation; this posts a new loading state right after the one above.
                    getDoctorLastInquiry()
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // On failure the inquiry data is left as it was and only the error message
                    // reaches the UI.
                    stateLiveData.postValue(ViewState(false, res.error.message))
                }
            }
        }
    }

    fun doctorStartTreat(consultId: String?) {
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        stateLiveData.postValue(ViewState(true))
        viewModelScope.launch {
            when (val res = repo.doctorStartTreat(consultId)) {
                is Results.Success -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                    // Same refresh as after cancelling, so the new consult status reaches
                    // downTimerLiveData.
                    getDoctorLastInquiry()
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, res.error.message))
                }
            }
        }
    }


    /**
     * 医生结束问诊
     */
    fun finishInquiry(consultId: String?, reason: String, reasonrep: String) {
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        stateLiveData.postValue(ViewState(true))
        viewModelScope.launch {
            when (val res = repo.finishInquiry(consultId, reason, reasonrep)) {
                is Results.Success -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // Assigning value instead of posting delivers the success message at once; a
                    // posted value could still be replaced by the loading state that
                    // getDoctorLastInquiry posts next, before observers see it.
                    stateLiveData.value = ViewState(false, "结束问诊成功")
                    getDoctorLastInquiry()
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, res.error.message))
                }
            }
        }
    }


    /**
     * 取消问诊原因
     */
    fun getCancelReason() {
        // Here the precondition check and loading state run inside the coroutine, so a missing
        // state value throws within the coroutine rather than to the caller.
        viewModelScope.launch {
            stateLiveData.value
                ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
            stateLiveData.postValue(ViewState(true))
            // "consult_end_pha" selects which dictionary list the common-words repository returns
            // as reasons.
            when (val res = commonWordsRepository.dataType("consult_end_pha")) {
                is Results.Success -> {
                    // Null data leaves cancelReasonliveData untouched, so observers keep any
                    // earlier reasons.
                    res.data?.let { cancelReasonliveData.postValue(it) }
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // Only this failure path also passes the error code, as the fifth ViewState
                    // argument, letting observers react to the code itself.
                    stateLiveData.postValue(
                        ViewState(
                            false,
                            res.error.message,
                            null,
                            null,
                            res.error.code
                        )
                    )
                }
            }
        }
    }

    /**
     * 获取医生常用语列表
     */
    fun getModelByType() {
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        stateLiveData.postValue(ViewState(true))
        viewModelScope.launch {
            when (val res = repo.getModelByType()) {
                is Results.Success -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                    // The template list is published after loading is cleared, exactly as
                    // returned.
                    templateliveData.postValue(res.data)
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, res.error.message))
                }
            }
        }
    }

    /**
     * 邀请咨询评价
     */
    fun inviteComment(consultId: String?) {
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        stateLiveData.postValue(ViewState(true))
        viewModelScope.launch {
            when (val res = repo.inviteComment(consultId)) {
                is Results.Success -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // Success carries a fixed confirmation text and no refresh follows, so inquiry
                    // data stays as it was.
                    stateLiveData.postValue(ViewState(false, "邀请评价成功"))
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, res.error.message))
                }
            }
        }
    }

    /**
     * 医生推送问诊单
     */
    fun sendInquiryBill(consultId: String?, guid: String) {
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        stateLiveData.postValue(ViewState(true))
        viewModelScope.launch {
            when (val res = repo.sendInquiryBill(consultId, guid)) {
                is Results.Success -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // Like inviteComment, this reports a fixed text and does not reload the
                    // inquiry.
                    stateLiveData.postValue(ViewState(false, "咨询单推送成功"))
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, res.error.message))
                }
            }
        }
    }

    /**
     * 催促回复
     */
    fun urgeReply(consultId: String?) {
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        stateLiveData.postValue(ViewState(true))
        viewModelScope.launch {
            when (val res = repo.urgeReply(consultId)) {
                is Results.Success -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    // No refresh here either; the UI only receives the confirmation message.
                    stateLiveData.postValue(ViewState(false, "催促回复成功"))
                }
                is Results.Failure -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false, res.error.message))
                }
            }
        }
    }

    /**
     * 获取最后一次问诊信息 Repository .
     */
    fun getDoctorLastInquiry() {
        stateLiveData.value
            ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
        stateLiveData.postValue(ViewState(true))
        viewModelScope.launch {
            // rcloudGroupId decides which conversation's latest inquiry is fetched, so it must be
            // assigned before this runs.
            when (val res = repo.getDoctorLastInquiry(rcloudGroupId)) {
                is Results.Success -> {
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                    // Feeds pageTitleLiveData and downTimerLiveData through their mappings.
                    doctorLastInquiry.postValue(res.data)
                }
                is Results.Failure -> {
                    // Posting null clears stale inquiry data: the title turns empty and the
                    // countdown becomes (0, ""); loading then ends with no error message.
                    doctorLastInquiry.postValue(null)
                    stateLiveData.value
                        ?: throw NullPointerException("MutableLiveData<${ViewState::class.java}> not contain value.")
                    stateLiveData.postValue(ViewState(false))
                }
            }
        }
    }

    /**
     * 获取医生操作权限信息 Repository .
     */
    fun getDoctorOperaAuth() {
        // Never touches stateLiveData, so it shows no loading and skips the precondition the other
        // actions enforce.
        viewModelScope.launch {
            when (val res = repo.getDoctorOperaAuth()) {
                is Results.Success -> {
                    // The fold item goes in at index FOLD_INDEX only when more than FOLD_INDEX items
                    // arrive. Five items become six with "收起" at index 3, while three items stay
                    // as they are with no fold item.
                    if (res.data.size > FOLD_INDEX) {
                        // Requires res.data to be a mutable list; inserting before icons are
                        // assigned lets the fold item get its icon from getExtentIcon through
                        // CODE_FOLD.
                        res.data.add(
                            FOLD_INDEX, ExpandBean(
                                "收起",
                                CODE_FOLD, true, null
                            )
                        )
                    }
                    // map serves only for its side effect of setting each item's icon in place;
                    // the list it builds is discarded.
                    res.data.map {
                        it.icon = getExtentIcon(it.auth)
                    }
                    // Posts the same list instance that was modified in place, fold item included.
                    doctorOperaAuth.postValue(res.data)
                }
                is Results.Failure -> {
                    // Failure posts null, so observers must handle a missing list rather than an
                    // empty one.
                    doctorOperaAuth.postValue(null)
                }
            }
        }
    }

    /**
     * Operation codes matched against ExpandBean.auth in getExtentIcon; CODE_FOLD marks the item
     * getDoctorOperaAuth inserts itself.
     */
    companion object {
        /**
         * 发送图片
         */
        const val CODE_ZHAOPIAN = "picture"

        /**
         * 邀请评价
         */
        const val CODE_EVALUATION = "inviteEvaluate"

        /**
         * 催促回复
         */
        const val CODE_URGEREPLY = "urgeReply"

        /**
         * 展开/收起
         */
        const val CODE_FOLD = "FOLD"

        /**
         * 快捷回复
         */
        const val CODE_QUICK_REPLY = "quickReply"

        /**
         * 发送问诊单
         */
        const val CODE_SEND_INQUIRY_BILL = "sendConsult"

        /**
         * 结束问诊
         */
        const val CODE_END = "endConsult"

        /**
         * Serves both as the fold item's position and as the size the list must exceed, so
         * changing it moves the item and changes when it appears.
         */
        const val FOLD_INDEX: Int = 3
    }
}
