/*
 * Tests the chat tab's list of consultation sessions. The setup logs in to the main screen each
 * time, and tearDown leaves every screen before stopping the backend. Each row is read as its list
 * of texts. The expected values come from the messages that RongTestHooks records per group, and
 * from server-side actions RongCloudServer can perform, such as sending a message. With an unread
 * count the row reads time, unread count, patient name, status and last message. Waits use
 * AppDriver.settle, since refreshes and message delivery go through the main looper.
 */
package com.quaberex.rongcloud

import android.app.Activity
import android.view.View
import com.quaberex.rongcloud.chat.ConversationActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.standin.RongCloudServer
import io.rong.standin.RongTestHooks
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.StandInBackend
import testsupport.AppDriver

/** The chat tab: the pharmacist's consultation sessions, as RongCloud holds them and the backend describes them. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    private lateinit var backend: StandInBackend
    private lateinit var main: Activity

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        main = AppDriver.loginToMain()
    }

    @After
    fun tearDown() {
        AppDriver.leaveAll()
        backend.stop()
    }

    /**
     * Counts only messages from patients. The tests expect this number to equal the row's unread
     * badge before any conversation is opened.
     */
    private fun received(group: String) = RongTestHooks.getMessages(Conversation.ConversationType.GROUP, group)
        .count { it.messageDirection == Message.MessageDirection.RECEIVE }

    private fun refreshLayout() = ChatSteps.chatTab(main).findViewById<SmartRefreshLayout>(R.id.smartRefresh)

    @Test
    fun eachSessionShowsItsStatusUnreadCountTimeAndLastMessage() {
        val rows = ChatSteps.sessionRows(main)
        // Index 2 is the patient name, and sorting both sides ignores the list's order.
        assertEquals(listOf("王建国", "李秀英", "张小红", "赵大海", "孙丽").sorted(), rows.map { it[2] }.sorted())
        // The row's time is formatted as HH:mm in the default locale from the group's newest
        // message, so the check does not depend on the clock.
        val latest = RongTestHooks.getMessages(Conversation.ConversationType.GROUP, "grp-C001").last().sentTime
        assertEquals(
            listOf(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(latest)), received("grp-C001").toString(),
                "王建国", "待应答", "【患者发起了用药咨询，请及时接诊】"),
            ChatSteps.sessionRow(main, "王建国")
        )
        assertEquals(listOf("进行中", "已经填好了，请您看一下。"), ChatSteps.sessionRow(main, "李秀英").takeLast(2))
        assertEquals(listOf("已完成", "【患者评价】"), ChatSteps.sessionRow(main, "张小红").takeLast(2))
        assertEquals(listOf("已取消", "【患者已取消咨询】"), ChatSteps.sessionRow(main, "孙丽").takeLast(2))
    }

    @Test
    fun sessionsFromEarlierDaysShowTheirDayAndComeAfterNewerOnes() {
        val rows = ChatSteps.sessionRows(main)
        // Sessions from earlier days sort after today's, so the last three rows are the older
        // ones.
        assertEquals(listOf("张小红", "赵大海", "孙丽"), rows.map { it[2] }.takeLast(3))
        assertEquals("昨天", rows.first { "张小红" in it }.first())
    }

    @Test
    fun anIncomingMessageMovesItsSessionToTheTopWithOneMoreUnread() {
        val bottom = ChatSteps.sessionRows(main).last()
        val name = bottom[2]
        // A patient's place in this list gives the number in their ids: 孙丽 is index 4, so number 5
        // and group grp-C005, sent from pat-P005.
        val number = listOf("王建国", "李秀英", "张小红", "赵大海", "孙丽").indexOf(name) + 1
        val group = "grp-C00$number"
        val before = received(group)

        RongCloudServer.sendGroupMessage("pat-P00$number", group, "RC:TxtMsg", """{"content":"药师，还有一个问题想问"}""")
        AppDriver.settle()

        val top = ChatSteps.sessionRows(main).first()
        assertEquals(name, top[2])
        // The badge rises by one over the count of received messages read before the send.
        assertEquals((before + 1).toString(), top[1])
        assertEquals("药师，还有一个问题想问", top.last())
    }

    @Test
    fun aRowOpensItsConversationAndADraftLeftThereShowsInTheRow() {
        val chat = ChatSteps.openChat(main, "李秀英")
        assertTrue(chat is ConversationActivity)
        assertTrue(AppDriver.texts(chat.window.decorView).containsAll(listOf("李秀英", "在线咨询")))
        // The message input is the field with empty text.
        AppDriver.type(chat, "", "稍后回复您")
        AppDriver.leave(chat)

        // The list only shows the draft after a refresh. The 6000 ms settle covers the refresh's
        // request and animation.
        refreshLayout().autoRefresh()
        AppDriver.settle(6000)
        val row = ChatSteps.sessionRow(main, "李秀英")
        assertEquals("[草稿] 稍后回复您", row.last())
        // Once its messages are read the row has no badge, so the name moves to index 1 and the
        // status to index 2.
        assertEquals("opening the conversation read its messages", listOf("李秀英", "进行中"), row.subList(1, 3))
    }

    @Test
    fun loadingMoreAfterTheLastSessionKeepsTheListAndEndsIt() {
        val rows = ChatSteps.sessionRows(main)
        refreshLayout().autoLoadMore()
        AppDriver.settle(6000)
        assertEquals(rows.map { it[2] }, ChatSteps.sessionRows(main).map { it[2] })
        // The load-more footer's text when the backend has no more pages.
        assertTrue(AppDriver.texts(refreshLayout()).contains("No More Data"))
    }

    @Test
    fun aRefreshTheBackendCannotAnswerShowsTheRetryView() {
        backend.stop()
        refreshLayout().autoRefresh()
        AppDriver.settle(6000)
        val list = ChatSteps.sessionList(main)
        // A failed refresh hides the list and shows the empty view with the retry message.
        assertEquals(View.GONE, list.visibility)
        assertTrue(AppDriver.texts(ChatSteps.chatTab(main).findViewById(R.id.empty)).contains("网络不给力，请稍后重试！"))
    }
}
