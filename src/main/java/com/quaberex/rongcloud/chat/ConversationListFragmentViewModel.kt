/*
 * Combines RongCloud's local conversation pages with consultation status from the server.
 * loadConversations takes one emission of the repository's conversation LiveData; getSessionStatus
 * then asks for status by target id, copies unread count, send status, last message, draft and
 * time onto each matching bean and posts the list, while getUnReadNum sums the first page's unread
 * counts onto the bus.
 */
package com.quaberex.rongcloud.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.quaberex.rongcloud.chat.model.SessionStatusBean
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.net.retrofit.bean.Results

import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import kotlinx.coroutines.launch

/**
 * 咨询会话列表：融云本地会话（未读数、最后一条消息、草稿、时间）+ 服务端咨询状态
 */
class ConversationListFragmentViewModel : BaseUcViewModel() {

    private val repo by lazy { ConversationRepository() }

    val sessionListLiveData = MutableLiveData<ArrayList<SessionStatusBean>>()

    /**
     * Typed nullable, so observers must handle the bus returning no LiveData.
     */
    val receiveMessage: LiveData<Message>? by lazy { LiveDataBus.with("receive_new_message", Message::class.java) }

    /**
     * 获取 timeStamp 之前的一页会话及其咨询状态，0 为第一页
     */
    fun getSessionStatus(timeStamp: Long) {
        loadConversations(timeStamp) { conversations ->
            if (conversations.isEmpty()) {
                // An empty page posts an empty list at once without a server call; setValue works
                // here since LiveData observers run on the main thread.
                sessionListLiveData.value = ArrayList()
                return@loadConversations
            }
            viewModelScope.launch {
                repo.getSessionStatus(conversations.map { it.targetId }).collect { res ->
                    when (res) {
                        is Results.Success -> {
                            val list = ArrayList<SessionStatusBean>()
                            for (conversation in conversations) {
                                // Conversations with no matching status bean, or all of them if
                                // data is null, are dropped; the list keeps conversation order.
                                val bean = res.data?.firstOrNull { it.rcloudGroupId == conversation.targetId } ?: continue
                                bean.unReadCount = conversation.unreadMessageCount
                                bean.sendStatus = conversation.sentStatus
                                bean.latestMessage = conversation.latestMessage
                                bean.draft = conversation.draft
                                bean.latestSentTime = conversation.sentTime
                                list.add(bean)
                            }
                            sessionListLiveData.postValue(list)
                        }
                        is Results.Failure -> {
                            // On failure only the toast and error code go out; sessionListLiveData
                            // keeps its previous list.
                            stateLiveData.postValue(
                                ViewState(toastMsg = res.error.message, refreshFinish = true, resultCode = res.error.code)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 未读消息总数（首页 20 个会话），给聊天 tab 的角标（"receive_message_count_un"）
     */
    fun getUnReadNum() {
        // Uses the first page only, e.g. unread counts 2, 0 and 5 give a badge of 7.
        loadConversations(0) { conversations ->
            LiveDataBus.with("receive_message_count_un", Int::class.java)?.value = conversations.sumOf { it.unreadMessageCount }
        }
    }

    /**
     * 融云会话列表只回调一次
     */
    private fun loadConversations(timeStamp: Long, block: (List<Conversation>) -> Unit) {
        val data = repo.getConversationList(timeStamp)
        data.observeForever(object : Observer<List<Conversation>> {
            override fun onChanged(t: List<Conversation>?) {
                // Removing the observer first makes block run once, for the first emission, even
                // if the data changes later.
                data.removeObserver(this)
                block(t ?: emptyList())
            }
        })
    }
}
