/*
 * Logs in through AppDriver, opens the 我的 tab and checks its MyInfoFragment's bound views and the
 * requests they send against the backend started in setUp. setUp starts a new backend for each
 * test and tearDown stops it, so every test begins with no stored user and fresh server data.
 * myTab can only run after setUp, because logging in calls that backend. The tests cover the
 * header texts and the notification prompt, the auto-review switch on success and on failure, the
 * rule dialog, the tiles, and an account whose counts all show dashes.
 */
package com.ralvarel.pharmacist.frgment

import android.app.NotificationManager
import android.view.View
import com.bralatec.net.response.NETWORK_TIP
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.commonwords.CommonWordsActivityActivity
import com.quaberex.rongcloud.chat.evaluate.PatientCommentActivity
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.activity.ChartActivity
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.common.WebViewCommonActivity
import com.ralvarel.pharmacist.activity.consultation.ConsultationListActivity
import com.ralvarel.pharmacist.sign.SignatureSettingActivity
import com.ralvarel.pharmacist.widget.dialog.RuleTipDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * J15: the 我的 tab against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class MyInfoTabTest {
    /**
     * Replaced in every setUp. Tests read it to check what the server stored after a tap, such as
     * the auto-review status.
     */
    private lateinit var backend: StandInBackend
    /**
     * A getter, not a stored value, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Defaults to the first account. single() throws if there is no attached MyInfoFragment or
     * more than one, so a tab that failed to open, or was added twice, fails here rather than in a
     * later assertion.
     */
    private fun myTab(phone: String = "13800000001", password: String = "Abc@123456"): Pair<MainActivity, MyInfoFragment> {
        val main = AppDriver.loginToMain(phone, password)
        AppDriver.tap(main, "我的")
        return main to main.supportFragmentManager.fragments.filterIsInstance<MyInfoFragment>().single()
    }

    @Test
    fun headerCountsSwitchPromptRuleAndTiles() {
        // Set before myTab opens the tab, so the tab sees notifications as disabled from its first
        // display.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val (main, tab) = myTab()
        val b = tab.mBinding

        // Notifications are off: the prompt leads to the app's notification settings.
        assertTrue(AppDriver.screen(main), AppDriver.screen(main).contains("未开启消息通知"))
        AppDriver.tap(main, "去设置")
        // nextStartedActivity takes the intent off the application's queue, so a later read here
        // sees only intents started after this one.
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(app.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"))

        assertEquals(listOf("李明", "主管药师", "城东社区卫生服务中心"),
            listOf(b.nameText, b.jobText, b.pharmacyText).map { it.text.toString() })
        assertEquals(listOf("5", "3", "4"), listOf(b.consultNumText, b.replyNumText, b.eveNumText).map { it.text.toString() })
        assertTrue(b.scoreText.text.toString().toDouble() > 0)

        // Auto review: off at the start; a tap turns it on at the server.
        assertFalse(b.automaticExamineSwitch.isChecked)
        b.automaticExamineSwitch.performClick()
        // Lets the switch's request go out and its response come back before the checked state and
        // the server are read.
        AppDriver.settle()
        assertTrue(b.automaticExamineSwitch.isChecked)
        assertEquals(1, backend.autoPrescriptionsStatus("1001"))

        // 数据说明 opens the rule dialog; its close image dismisses it.
        b.ruleTipText.performClick()
        AppDriver.settle()
        // The dialog is looked up with its class's simple name as the tag. If nothing is found,
        // the cast of null throws and the test fails here.
        val rule = main.supportFragmentManager.findFragmentByTag(RuleTipDialog::class.java.simpleName) as RuleTipDialog
        assertTrue(AppDriver.screen(main).contains("咨询数：您接诊的咨询总数"))
        rule.requireDialog().findViewById<View>(R.id.img_close).performClick()
        AppDriver.settle()
        // After the close image is tapped, nothing is left under that tag.
        assertEquals(null, main.supportFragmentManager.findFragmentByTag(RuleTipDialog::class.java.simpleName))

        // The tiles open their screens.
        val tiles = listOf(
            "处方统计" to ChartActivity::class.java, "签名管理" to SignatureSettingActivity::class.java,
            "用户协议" to WebViewCommonActivity::class.java, "常用话术" to CommonWordsActivityActivity::class.java,
            "患者评价" to PatientCommentActivity::class.java, "咨询管理" to ConsultationListActivity::class.java
        )
        // Each tap pops its own started intent, so a tile that starts nothing would pick up no
        // intent here and fail on started.component. The title is passed as the assertion message.
        for ((title, screen) in tiles) {
            AppDriver.tap(main, title)
            val started = shadowOf(app).nextStartedActivity
            assertEquals(title, screen.name, started.component!!.className)
            if (title == "用户协议") {
                assertEquals("用户协议", started.getStringExtra("title"))
                // The agreement page's offline URL must carry both the agreement code and the
                // hospital code.
                assertTrue(started.getStringExtra("offlineUrl")!!.contains("code=ysyhxy&communityHospitalCode=H001"))
            }
        }
    }

    @Test
    fun autoReviewFailureTurnsTheSwitchBack() {
        val (_, tab) = myTab()
        val switch = tab.mBinding.automaticExamineSwitch
        // The backend is stopped only after the tab has loaded, so only the switch's request
        // fails.
        backend.stop()
        switch.performClick()
        AppDriver.settle()
        assertFalse(switch.isChecked)
        assertEquals(NETWORK_TIP, ShadowToast.getTextOfLatestToast())
        // The server-side status is still 0, the value from before the tap.
        assertEquals(0, backend.autoPrescriptionsStatus("1001"))
    }

    @Test
    fun countsWithoutDataShowDashes() {
        // The third account, whose counts and score come back empty.
        val (_, tab) = myTab("13800000003", "Xyz#654321")
        val b = tab.mBinding
        assertEquals("赵磊", b.nameText.text.toString())
        // The counts came back (the service phone is fetched only after them), all "0".
        assertEquals("400-800-1001", UserInfoManager.getServicePhone())
        // Unlike the first test, the score also shows "--" here, so it is not parsed as a number.
        assertEquals(listOf("--", "--", "--", "--"),
            listOf(b.consultNumText, b.replyNumText, b.eveNumText, b.scoreText).map { it.text.toString() })
    }
}
