/*
 * Drives the common-phrase screens through AppDriver after a fresh login, and checks both what
 * they show and what the backend then stores for user 1001. setUp goes from the main screen to the
 * hub, so every test starts on the hub. tearDown leaves all screens and stops the backend, so no
 * state carries over between tests. The welcome test saves text and switch state, then reopens the
 * screen to see both come back. The phrase tests go through openPhrases, choose a type tab, and
 * reach edit or delete through swipeAndTap, which needs the target row to be bound on screen.
 */
package com.quaberex.rongcloud

import android.app.Activity
import android.view.KeyEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.quaberex.rongcloud.chat.adapter.WordContentAdapter
import com.quaberex.rongcloud.chat.commonwords.CommonWordsActivityActivity
import com.quaberex.rongcloud.chat.commonwords.WelcomeMessageActivity
import com.quaberex.rongcloud.chat.commonwords.WordDetailsActivity
import com.quaberex.rongcloud.chat.commonwords.WordDetailsEditActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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

/** 常用话术 from the my-info tab: the welcome message and the common phrases with their types. */
@RunWith(RobolectricTestRunner::class)
class CommonWordsTest {
    /**
     * Started in setUp and stopped in tearDown; the paging test also stops it mid-test so that a
     * save fails.
     */
    private lateinit var backend: StandInBackend
    private lateinit var hub: Activity

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        val main = AppDriver.loginToMain()
        AppDriver.tap(main, "常用话术")
        // follow returns the screen the tap started, and the assertion after it fails setUp at
        // once if the tap led elsewhere, so every test can rely on hub.
        hub = AppDriver.follow(main)
        assertTrue(hub is CommonWordsActivityActivity)
    }

    @After
    fun tearDown() {
        AppDriver.leaveAll()
        backend.stop()
    }

    /**
     * Reads only the activity's own window, so a dialog shown in a separate window is not
     * included; the tests read dialogs through openDialog instead.
     */
    private fun texts(screen: Activity) = AppDriver.texts(screen.window.decorView)

    private fun openPhrases(): Activity {
        AppDriver.tap(hub, "常用语")
        return AppDriver.follow(hub).also { assertTrue(it is WordDetailsActivity) }
    }

    /** Slides the phrase row at [position] open, as a swipe to the left does, and taps its [button] (编辑 or 删除). */
    private fun swipeAndTap(phrases: Activity, position: Int, button: String) {
        // Opening the row through the adapter's weSwipe plays the part of the gesture, and the 300
        // ms settle lets the slide finish so the hidden buttons are laid out before the click.
        // findViewHolderForAdapterPosition returns null for a row that is not bound, and the !!
        // turns that into a failure.
        val list = phrases.findViewById<RecyclerView>(R.id.recyclerView_content)
        (list.adapter as WordContentAdapter).weSwipe.openItem(position)
        AppDriver.settle(300)
        AppDriver.views(list.findViewHolderForAdapterPosition(position)!!.itemView, TextView::class.java)
            .first { it.text == button }.performClick()
        AppDriver.settle()
    }

    @Test
    fun theWelcomeMessageIsSavedWithItsAutoSendSwitchButNeverEmpty() {
        AppDriver.tap(hub, "欢迎语")
        val welcome = AppDriver.follow(hub)
        assertTrue(welcome is WelcomeMessageActivity)
        // The saved greeting shows in brackets, and 19/50 is its length against the 50-character
        // limit: the greeting is 19 characters, counting its full-width punctuation.
        assertTrue(texts(welcome).containsAll(listOf("[您好，我是李药师，请问有什么可以帮您？]", "19/50")))
        val switch = welcome.findViewById<SwitchButton>(R.id.switch_open_image)
        assertTrue(switch.isChecked)

        // Text of spaces only must be refused with the 请输入欢迎语 toast and must leave the screen
        // open, so blank input counts as empty.
        AppDriver.type(welcome, "您好，我是李药师，请问有什么可以帮您？", "   ")
        AppDriver.tap(welcome, "保存设置")
        assertEquals("请输入欢迎语", ShadowToast.getTextOfLatestToast())
        assertFalse(welcome.isFinishing)

        AppDriver.type(welcome, "   ", "您好，我是今天的值班药师")
        // The switch is turned off before saving so that the reopened screen can show the switch
        // state was stored along with the text.
        switch.isChecked = false
        AppDriver.settle(1000)
        AppDriver.tap(welcome, "保存设置")
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertTrue(welcome.isFinishing)
        assertEquals("您好，我是今天的值班药师", backend.welcomeSpeech("1001"))
        AppDriver.leave(welcome)

        // Reopening from the hub shows what came back from the save: an unchecked switch and the
        // new greeting in brackets.
        AppDriver.settle(1000)
        AppDriver.tap(hub, "欢迎语")
        val again = AppDriver.follow(hub)
        assertFalse(again.findViewById<SwitchButton>(R.id.switch_open_image).isChecked)
        assertTrue(texts(again).contains("[您好，我是今天的值班药师]"))
    }

    @Test
    fun phrasesAreListedByTypeAndEditedOrDeletedFromTheirRow() {
        val phrases = openPhrases()
        // The list opens on the greeting type, with all three type tabs shown. The send hint is
        // absent because this screen was opened from the hub; in ConversationTest the quick-reply
        // path shows it.
        assertTrue(texts(phrases).containsAll(listOf("问候语", "用药指导", "结束语", "您好，请问有什么可以帮您？", "请稍等，我帮您查询一下。")))
        assertFalse(texts(phrases).contains("点击常用语即可发送给患者"))
        AppDriver.tap(phrases, "用药指导")
        assertTrue(texts(phrases).containsAll(listOf("该药物请饭后服用，每日一次。", "服药期间请避免饮酒。")))
        assertFalse(texts(phrases).contains("您好，请问有什么可以帮您？"))

        // In the medication-guidance tab, row 1 is the second phrase. 10/50 is its length: nine
        // characters plus the full-width stop.
        swipeAndTap(phrases, 1, "编辑")
        val edit = AppDriver.follow(phrases)
        assertTrue(edit is WordDetailsEditActivity)
        assertTrue(texts(edit).containsAll(listOf("[服药期间请避免饮酒。]", "10/50")))
        // Saving before anything changed must be refused with the 内容暂无修改 toast.
        AppDriver.tap(edit, "保存")
        assertEquals("内容暂无修改", ShadowToast.getTextOfLatestToast())
        AppDriver.type(edit, "服药期间请避免饮酒。", "服药期间请避免饮酒和浓茶。")
        AppDriver.settle(1000)
        AppDriver.tap(edit, "保存")
        assertTrue(edit.isFinishing)
        AppDriver.leave(edit)
        assertTrue(backend.commonWordContents("1001").contains("服药期间请避免饮酒和浓茶。"))
        assertTrue(texts(phrases).contains("服药期间请避免饮酒和浓茶。"))

        // After the edit, row 0 is still the first medication phrase. Deleting it must leave only
        // the edited phrase in that tab, both on the backend and on screen.
        swipeAndTap(phrases, 0, "删除")
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertFalse(backend.commonWordContents("1001").contains("该药物请饭后服用，每日一次。"))
        // Both medication phrases begin with one of these two prefixes, so the filter picks
        // exactly that tab's rows out of all the screen text.
        assertEquals(listOf("服药期间请避免饮酒和浓茶。"), texts(phrases).filter { it.startsWith("该药物") || it.startsWith("服药") })
    }

    @Test
    fun anEditAfterMorePagesReloadsTheFirstPageAndAFailedSaveStaysUnsaved() {
        val phrases = openPhrases() as WordDetailsActivity
        // With a page size of 1, each load brings one phrase, so the tab's two phrases take a
        // first load plus one load-more. The assertion on autoLoadMore checks that the refresh
        // layout did start loading.
        phrases.getMViewModel().pageSize = 1
        AppDriver.tap(phrases, "用药指导")
        val list = phrases.findViewById<RecyclerView>(R.id.recyclerView_content)
        fun rows() = (list.adapter as WordContentAdapter).getData().map { it.content }
        assertEquals(listOf("该药物请饭后服用，每日一次。"), rows())
        assertTrue(phrases.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore())
        AppDriver.settle()
        assertEquals(listOf("该药物请饭后服用，每日一次。", "服药期间请避免饮酒。"), rows())

        // A saved edit reloads page 1 in place of the list.
        swipeAndTap(phrases, 1, "编辑")
        val edit = AppDriver.follow(phrases)
        AppDriver.type(edit, "服药期间请避免饮酒。", "服药期间请避免饮酒和浓茶。")
        AppDriver.settle(1000)
        AppDriver.tap(edit, "保存")
        AppDriver.leave(edit)
        // After the saved edit the list holds only the reloaded page 1, which is a single row at
        // page size 1.
        assertEquals(listOf("该药物请饭后服用，每日一次。"), rows())

        // A save that fails leaves the change unsaved: back still asks whether to save it.
        swipeAndTap(phrases, 0, "编辑")
        val again = AppDriver.follow(phrases)
        AppDriver.type(again, "该药物请饭后服用，每日一次。", "该药物请饭后服用。")
        AppDriver.settle(1000)
        // With the backend stopped, the save cannot succeed. The screen must stay open, and back
        // must raise the save prompt rather than leave.
        backend.stop()
        AppDriver.tap(again, "保存")
        assertFalse(again.isFinishing)
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        AppDriver.settle()
        assertFalse(again.isFinishing)
        // The first argument dumps the whole screen as the failure message, so a missing prompt
        // shows what was there instead.
        assertTrue(AppDriver.screen(again), AppDriver.screen(again).contains("是否保存此内容?"))
    }

    @Test
    fun aNewPhraseOfTheChosenTypeNeedsText() {
        val phrases = openPhrases()
        AppDriver.tap(phrases, "结束语")
        // The new phrase belongs to the type tab chosen before 添加. Its field starts empty, so the
        // field is named here by its hint text.
        AppDriver.tap(phrases, "添加")
        val add = AppDriver.follow(phrases)
        AppDriver.tap(add, "保存")
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        AppDriver.type(add, "请输入常用语内容", "如有不适请及时就医。")
        AppDriver.settle(1000)
        AppDriver.tap(add, "保存")
        assertTrue(add.isFinishing)
        AppDriver.leave(add)
        assertTrue(backend.commonWordContents("1001").contains("如有不适请及时就医。"))
        // The closing tab must now list its existing phrase and the new one together.
        assertTrue(texts(phrases).containsAll(listOf("感谢您的咨询，祝您早日康复！", "如有不适请及时就医。")))
    }
}
