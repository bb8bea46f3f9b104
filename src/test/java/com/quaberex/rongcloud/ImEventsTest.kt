package com.quaberex.rongcloud

import android.app.Activity
import android.content.Intent
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.push.SealNotificationReceiver
import com.quaberex.rongcloud.utils.ReconnectManager
import com.quaberex.rongcloud.utils.RefreshTokenCallBack
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import io.rong.push.PushType
import io.rong.push.notification.PushNotificationMessage
import io.rong.standin.RongCloudServer
import io.rong.standin.RongTestHooks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import testsupport.AppDriver

/** What the app does on its IM connection's events: new orders, being signed in elsewhere, a rejected token, pushes. */
@RunWith(RobolectricTestRunner::class)
class ImEventsTest {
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

    /** The result of ReconnectManager's callback: "ok", or the failure's code and message. */
    private class Outcome : RefreshTokenCallBack {
        var result: String? = null
        override fun onSucess() { result = "ok" }
        override fun onFailure(errorCode: Int?, msgInfo: String?) { result = "$errorCode $msgInfo" }
    }

    /** Whether a text can be sent now, i.e. the IM connection is up. */
    private fun canSend(): Boolean {
        var sent = false
        RongIM.getInstance().sendMessage(Message.obtain("grp-C002", Conversation.ConversationType.GROUP, TextMessage.obtain("在吗")),
            null, null, object : IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message) {}
                override fun onSuccess(message: Message) { sent = true }
                override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {}
            })
        AppDriver.settle(200)
        return sent
    }

    @Test
    fun aNewOrderFromAPatientPlaysTheNewOrderSound() {
        AppDriver.settle(3000)
        assertFalse(AppDriver.music.isPlaying())
        RongCloudServer.sendGroupMessage("qm-system", "grp-C002", "QMConsult:CreateOrder",
            """{"status":"1","content":"患者已下单，订单金额¥9.90"}""")
        AppDriver.settle()
        assertTrue(AppDriver.music.isPlaying())

        AppDriver.settle(3000)
        RongCloudServer.sendGroupMessage("pat-P002", "grp-C002", "RC:TxtMsg", """{"content":"谢谢药师"}""")
        AppDriver.settle()
        assertFalse("only a new order plays it", AppDriver.music.isPlaying())
    }

    @Test
    fun beingSignedInElsewhereEndsTheSessionAndOpensLogin() {
        RongTestHooks.setConnectionStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)
        AppDriver.settle()
        assertEquals("账号在其他设备登录了", ShadowToast.getTextOfLatestToast())
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertNull(UserInfoManager.token)
    }

    @Test
    fun aRejectedTokenIsRefreshedFromTheBackendAndTheConnectionRetriedOnce() {
        val before = UserInfoManager.rongInfo!!.rcloudToken
        val outcome = Outcome()
        ReconnectManager.connetct("rc-expired-token", outcome)
        AppDriver.settle()
        assertEquals("ok", outcome.result)
        val refreshed = UserInfoManager.rongInfo!!.rcloudToken
        assertNotEquals(before, refreshed)
        assertEquals(ChatSteps.PHARMACIST, RongTestHooks.getCurrentUserId())
        assertTrue(canSend())

        RongTestHooks.setConnectionStatus(ConnectionStatus.TOKEN_INCORRECT)
        AppDriver.settle()
        assertNotEquals("the status listener refreshes the token too", refreshed, UserInfoManager.rongInfo!!.rcloudToken)
        assertTrue(canSend())

        backend.expireTokens()
        val refused = Outcome()
        ReconnectManager.connetct("rc-expired-token", refused)
        AppDriver.settle()
        assertEquals("401 登录已过期，请重新登录", refused.result)
    }

    @Test
    fun theRongPushReceiverIsRegisteredAndLeavesNotificationsToTheSdk() {
        val receivers = RuntimeEnvironment.getApplication().packageManager
            .queryBroadcastReceivers(Intent("io.rong.push.intent.MESSAGE_ARRIVED"), 0)
        assertEquals(listOf(SealNotificationReceiver::class.java.name), receivers.map { it.activityInfo.name })
        val receiver = SealNotificationReceiver()
        assertFalse(receiver.onNotificationMessageArrived(main, PushType.RONG, PushNotificationMessage()))
        assertFalse(receiver.onNotificationMessageClicked(main, PushType.RONG, PushNotificationMessage()))
    }
}
