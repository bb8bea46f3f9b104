/*
 * Opens a patient's chat from the main screen with ChatSteps.openChat and checks the header,
 * countdown, toolbar and input. It then checks that each toolbar action reaches the backend or the
 * RongCloud server: sent messages land in the group's list from RongCloudServer, and status
 * changes show in backend.consultStatus. grp-C001 and C001 belong to the waiting consultation, and
 * grp-C002 and C002 to the ongoing one. The finished consultation shows no input at all. Each test
 * logs in afresh, and tearDown leaves every screen and stops the backend.
 */
package com.quaberex.rongcloud

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.quaberex.rongcloud.chat.dialog.SelectBillDialog
import com.quaberex.rongcloud.chat.dialog.SelectCancelReasonDialog
import com.quaberex.rongcloud.chat.commonwords.WordDetailsActivity
import io.rong.imkit.picture.entity.LocalMedia
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.standin.RongCloudServer
import io.rong.standin.RongKit
import io.rong.standin.RongTestHooks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import testsupport.AppDriver

/** The conversation screen: the patient, the countdown, the messages, sending, and the toolbar of the consultation. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {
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

    private fun texts(screen: Activity) = AppDriver.texts(screen.window.decorView)

    /** What the server holds for the group, newest last, as object names. */
    private fun serverKinds(group: String) = RongCloudServer.getGroupMessages(group).map { it.objectName }

    /**
     * Gives the content of the newest text message in the group and skips newer non-text cards.
     * last throws if the group holds no text at all.
     */
    private fun lastServerText(group: String) =
        (RongCloudServer.getGroupMessages(group).last { it.content is TextMessage }.content as TextMessage).content

    /** What a restore after a rotation does with the shown dialog of class [dialog]: it is made anew by its class name. */
    private fun assertRecreated(dialog: Class<out DialogFragment>) {
        // FragmentFactory.instantiate calls the no-argument constructor, so this check fails for a
        // dialog that could not be rebuilt from its class name after a configuration change.
        assertTrue(FragmentFactory().instantiate(dialog.classLoader!!, dialog.name).javaClass == dialog)
    }

    /**
     * The six toolbar labels; their absence is how the tests see that input has been hidden.
     */
    private val toolbar = listOf("快捷回复", "咨询单", "图片", "邀请评价", "催促回复", "结束咨询")

    @Test
    fun aWaitingConsultationIsAnsweredByTheFirstMessageSent() {
        // The listener count before the chat opens is compared after the chat closes, showing that
        // the chat removed the listener it added.
        val listeners = RongKit.getMessageEventListeners().size
        val chat = ChatSteps.openChat(main, "王建国")
        val shown = texts(chat)
        assertEquals(listOf("王建国", "在线咨询"), shown.take(2))
        // The third text is the countdown. While the consultation is waiting it counts down to
        // cancellation in minutes and seconds; for example, 14分59秒后取消 matches.
        assertTrue(shown[2], shown[2].matches(Regex("\\d+分\\d+秒后取消")))
        assertTrue(shown.containsAll(toolbar + "发送"))
        // The toolbar opens expanded, so its toggle offers to fold it.
        assertTrue(shown.contains("收起"))
        AppDriver.tap(chat, "收起")
        assertTrue(texts(chat).contains("展开"))

        AppDriver.type(chat, "", "您好，请按时服药")
        AppDriver.tap(chat, "发送")

        val sent = RongCloudServer.getGroupMessages("grp-C001").single { (it.content as? TextMessage)?.content == "您好，请按时服药" }
        assertEquals(ChatSteps.PHARMACIST, sent.senderUserId)
        // Status 3 is what the consultation carries once answered, and 4 once ended (see the
        // ending test). The countdown switches to time until the end, with an optional hours part.
        assertEquals("3", backend.consultStatus("C001"))
        val after = texts(chat)
        assertTrue(after[2], after[2].matches(Regex("(\\d+小时)?\\d+分\\d+秒后结束")))
        assertTrue(after.contains("药师已接诊，咨询开始"))

        // Closing the chat takes its send listener away with it.
        AppDriver.leave(chat)
        assertEquals(listeners, RongKit.getMessageEventListeners().size)
    }

    @Test
    fun urgingInvitingAndSendingAFormEachGoThroughTheBackend() {
        val chat = ChatSteps.openChat(main, "李秀英")
        AppDriver.tap(chat, "催促回复")
        assertEquals("催促回复成功", ShadowToast.getTextOfLatestToast())

        AppDriver.tap(chat, "邀请评价")
        assertEquals("邀请评价成功", ShadowToast.getTextOfLatestToast())
        assertEquals("QMConsult:evaluate", serverKinds("grp-C002").last())
        assertTrue(texts(chat).containsAll(listOf("邀请您对本次服务进行评价", "去评价")))

        AppDriver.tap(chat, "咨询单")
        // The dialog must show exactly the prompt and the two forms, in this order, with nothing
        // else.
        assertEquals(listOf("请选择咨询单", "用药咨询单", "慢病随访单"), AppDriver.texts(AppDriver.openDialog()!!.window!!.decorView))
        assertRecreated(SelectBillDialog::class.java)
        AppDriver.tap(chat, "慢病随访单")
        assertEquals("咨询单推送成功", ShadowToast.getTextOfLatestToast())
        assertEquals("QMConsult:consultBill", serverKinds("grp-C002").last())
        assertTrue(texts(chat).containsAll(listOf("咨询单填写", "查看咨询单")))
    }

    @Test
    fun endingAConsultationTakesAReasonAndThenHidesTheInput() {
        val chat = ChatSteps.openChat(main, "李秀英")
        AppDriver.tap(chat, "结束咨询")
        val dialog = AppDriver.texts(AppDriver.openDialog()!!.window!!.decorView).map { it.trim() }
        assertTrue(dialog.toString(), dialog.containsAll(listOf("是否结束当前会话？", "患者问题已解答", "建议线下就医", "取消", "确定")))
        assertRecreated(SelectCancelReasonDialog::class.java)
        AppDriver.tap(chat, "确定")
        // Confirming without a reason is refused with a toast, and the status stays at 3.
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast())
        assertEquals("3", backend.consultStatus("C002"))

        AppDriver.tap(chat, "建议线下就医")
        AppDriver.type(chat, "请输入补充说明", "请到心内科复诊")
        AppDriver.tap(chat, "确定")

        assertEquals("结束问诊成功", ShadowToast.getTextOfLatestToast())
        assertEquals("4", backend.consultStatus("C002"))
        val after = texts(chat)
        assertTrue(after.contains("本次咨询已结束：建议线下就医"))
        // After the end, neither the send button nor any toolbar label may remain.
        assertFalse(after.toString(), after.contains("发送") || after.any { it in toolbar })
    }

    @Test
    fun aQuickReplyPickedFromTheCommonPhrasesIsSent() {
        val chat = ChatSteps.openChat(main, "李秀英")
        AppDriver.tap(chat, "快捷回复")
        val words = AppDriver.follow(chat)
        assertTrue(words is WordDetailsActivity)
        assertTrue(texts(words).contains("点击常用语即可发送给患者"))
        AppDriver.tap(words, "请稍等，我帮您查询一下。")
        assertEquals("确定发送吗？", AppDriver.texts(AppDriver.openDialog()!!.window!!.decorView).first())
        AppDriver.tap(words, "确定")
        // Leaving the phrase screen returns to chat before the server list and the chat screen are
        // checked.
        AppDriver.leave(words, chat)

        assertEquals("请稍等，我帮您查询一下。", lastServerText("grp-C002"))
        assertTrue(texts(chat).contains("请稍等，我帮您查询一下。"))
    }

    @Test
    fun picturesPickedFromTheToolbarAreSentAsImages() {
        val chat = ChatSteps.openChat(main, "李秀英")
        AppDriver.tap(chat, "图片")
        // The picker is asked for up to nine pictures. deliverPictureResult then answers with one
        // local PNG, which must reach the group as an ImageMessage from the pharmacist.
        assertEquals(9, RongTestHooks.getLastPictureRequest().maxSelectNum)
        RongTestHooks.deliverPictureResult(listOf(LocalMedia("/sdcard/DCIM/box.png", "image/png", 0, false)))
        AppDriver.settle()
        val last = RongCloudServer.getGroupMessages("grp-C002").last()
        assertTrue(last.content is ImageMessage)
        assertEquals(ChatSteps.PHARMACIST, last.senderUserId)
    }

    @Test
    fun aFinishedConsultationShowsItsMessagesWithoutInput() {
        val chat = ChatSteps.openChat(main, "张小红")
        val shown = texts(chat)
        assertTrue(shown.containsAll(listOf("张小红", "在线咨询", "本次咨询已结束", "邀请您对本次服务进行评价")))
        // A finished consultation must show no send button, no toolbar, and no countdown ending in
        // 后结束.
        assertFalse(shown.toString(), shown.contains("发送") || shown.any { it in toolbar } || shown.any { it.endsWith("后结束") })
    }
}
