/*
 * Checks the main screen's four bottom tabs: titles, icons, which icon is selected, switching by
 * tap and by swipe, and the chat tab's unread badge. It then checks two ways a push reaches the
 * app through the splash screen. tab looks up the navigator's title view at an index, and the
 * other helpers read that view's icon and text. selectedIcons lists the indices whose icon is
 * selected, so a one-element list means exactly one tab is marked. The push test launches the
 * splash with extras after login and follows it to the screen it hands off to.
 */
package com.ralvarel.pharmacist

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.PrescriptionListActivity
import com.ralvarel.pharmacist.activity.SplashActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver

/** J5: the main screen's four tabs and the launch extras a push hands it. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    private fun tab(main: MainActivity, index: Int) =
        main.commonNavigator.getPagerTitleView(index) as CommonPagerTitleView

    private fun icon(main: MainActivity, index: Int) = tab(main, index).findViewById<ImageView>(R.id.title_img)

    /** Which tabs show their icon as selected. */
    private fun selectedIcons(main: MainActivity) = (0..3).filter { icon(main, it).isSelected }

    private fun tabTitle(main: MainActivity, index: Int) =
        tab(main, index).findViewById<TextView>(R.id.title_text).text.toString()

    @Test
    fun fourTabsSwitchByTapAndSwipe() {
        AppDriver.startBackend()
        val main = AppDriver.loginToMain("13800000001", "Abc@123456")

        assertEquals(listOf("首页", "聊天", "通讯录", "我的"), (0..3).map { tabTitle(main, it) })
        (0..3).forEach { assertNotNull(icon(main, it).drawable) }
        // Login lands on the first tab with only its icon selected, and the app reports itself in
        // the foreground.
        assertEquals(0, main.binding.viewPager.currentItem)
        assertEquals(listOf(0), selectedIcons(main))
        assertTrue(AppContext.mInstance.isForegroundMethod())

        tab(main, 1).performClick()
        AppDriver.frames(main.binding.viewPager)
        assertEquals(1, main.binding.viewPager.currentItem)
        assertEquals(listOf(1), selectedIcons(main))

        // A left swipe from the chat tab moves to the next page, the address book, whose header
        // starts with 医生通讯录( followed by a count.
        AppDriver.swipeLeft(main.binding.viewPager)
        assertEquals(2, main.binding.viewPager.currentItem)
        assertEquals(listOf(2), selectedIcons(main))
        assertTrue(AppDriver.screen(main), AppDriver.texts(main.binding.viewPager).any { it.startsWith("医生通讯录(") })

        // The chat's unread count shows on the chat tab.
        val badge = tab(main, 1).findViewById<TextView>(R.id.tv_num_unread)
        // The badge shows a positive number, so the backend holds unread chat messages for this
        // account.
        assertEquals(View.VISIBLE, badge.visibility)
        assertTrue(badge.text.toString(), badge.text.toString().toInt() > 0)

        // The order 3, 2, 0 covers a jump over a tab and moves back toward the first. Each tap
        // must leave only the tapped icon selected.
        for (index in listOf(3, 2, 0)) {
            tab(main, index).performClick()
            AppDriver.frames(main.binding.viewPager)
            assertEquals(listOf(index), selectedIcons(main))
        }
    }

    @Test
    fun pushExtrasOpenReviewListOrChat() {
        AppDriver.startBackend()
        AppDriver.loginToMain("13800000001", "Abc@123456")

        // A vendor push hands the splash its body; once logged in the main screen acts on it.
        fun pushed(custom: String): Intent = Intent().putExtra("message_type", "1")
            .putExtra("pushMessage", "{\"custom\":\"" + custom.replace("\"", "\\\"") + "\"}")
        // pushed puts the custom JSON into the push body as an escaped string, so
        // {"messageType":"2"} becomes {"custom":"{\"messageType\":\"2\"}"}. The intent also
        // carries message_type "1".
        AppDriver.emptyBus()
        // A custom body with messageType 2 leads to the prescription list.
        val screen = AppDriver.follow(AppDriver.launch(SplashActivity::class.java, pushed("{\"messageType\":\"2\"}")))
        assertTrue(screen is PrescriptionListActivity)

        // A RongCloud push opens the splash by its rong link: the main screen turns to the chat tab.
        AppDriver.emptyBus()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.ralvarel.pharmacist/conversationlist?isFromPush=true"))
        val main = AppDriver.follow(AppDriver.launch(SplashActivity::class.java, link)) as MainActivity
        // The rong link reaches the main screen with message_type "2".
        assertEquals("2", main.intent.getStringExtra("message_type"))
        assertEquals(0, main.binding.viewPager.currentItem)
        // The chat tab is chosen after a delay. The pager is still on 0 right after launch and
        // turns to 1 only once the main looper has run for 2.1 seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100))
        assertEquals(1, main.binding.viewPager.currentItem)
        assertEquals(listOf(1), selectedIcons(main))
    }
}
