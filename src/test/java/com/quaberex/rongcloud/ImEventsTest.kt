/*
 * Logs in to the main screen, then raises IM events through RongCloudServer and RongTestHooks and
 * checks how the app reacts. A new-order message must start the order sound. A kick-off by another
 * client must clear the token and open LoginActivity. A rejected token must be replaced, after
 * which the connection works again. canSend probes the connection by sending a real text to
 * grp-C002.
 */
package com.quaberex.rongcloud

import android.media.MediaPlayer
import com.bralatec.commontool.utils.LiveDataBus
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.rongcloud.chat.service.MusicService
import com.quaberex.manger.user.UserInfoManager
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import testsupport.AppDriver

/** What the app does on its IM connection's events: new orders, being signed in elsewhere, a rejected token. */
@RunWith(RobolectricTestRunner::class)
class ImEventsTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        AppDriver.loginToMain()
    }

    @After
    fun tearDown() {
        AppDriver.leaveAll()
        backend.stop()
    }

    /** Whether a text can be sent now, i.e. the IM connection is up. */
    private fun canSend(): Boolean {
        // sent becomes true only if onSuccess runs within the 200 ms settle; an error or no answer
        // leaves it false.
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
        // The three-second settles before each message let earlier playback end, so isPlaying
        // reflects only the message just sent.
        AppDriver.settle(3000)
        assertFalse(AppDriver.music.isPlaying())
        RongCloudServer.sendGroupMessage("qm-system", "grp-C002", "QMConsult:CreateOrder",
            """{"status":"1","content":"患者已下单，订单金额¥9.90"}""")
        AppDriver.settle()
        assertTrue(AppDriver.music.isPlaying())

        AppDriver.settle(3000)
        RongCloudServer.sendGroupMessage("pat-P002", "grp-C002", "RC:TxtMsg", """{"content":"谢谢药师"}""")
        AppDriver.settle()
        // A plain RC:TxtMsg from the patient must not start the sound.
        assertFalse("only a new order plays it", AppDriver.music.isPlaying())

        // Once the main screen is gone nothing listens for the sound, and a stopped service lets its player go.
        AppDriver.leaveAll()
        // No observers left on the music_play bus key shows that leaving the main screen removed
        // its observer.
        assertFalse(LiveDataBus.with("music_play", String::class.java)!!.hasObservers())
        val service = Robolectric.buildService(MusicService::class.java).create()
        // The service keeps its MediaPlayer in the private field player, read here by reflection.
        // The shadow reports END only after release, so destroy must release it.
        val player = MusicService::class.java.getDeclaredField("player").apply { isAccessible = true }.get(service.get()) as MediaPlayer
        service.destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun beingSignedInElsewhereEndsTheSessionAndOpensLogin() {
        RongTestHooks.setConnectionStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)
        AppDriver.settle()
        assertEquals("账号在其他设备登录了", ShadowToast.getTextOfLatestToast())
        // The login screen is started from the application context, so its intent is read from the
        // application's shadow.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        // The stored token must be cleared along with the session.
        assertNull(UserInfoManager.token)
    }

    @Test
    fun aRejectedTokenIsRefreshedFromTheBackendAndTheConnectionRetriedOnce() {
        val before = UserInfoManager.rongInfo!!.rcloudToken
        RongTestHooks.setConnectionStatus(ConnectionStatus.TOKEN_INCORRECT)
        AppDriver.settle()
        // The token must differ after TOKEN_INCORRECT, and canSend then proves the retried
        // connection accepts messages.
        assertNotEquals("the status listener refreshes the token", before, UserInfoManager.rongInfo!!.rcloudToken)
        assertTrue(canSend())
    }
}
