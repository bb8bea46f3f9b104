/*
 * Robolectric tests that walk the cancellation screens through AppDriver and check what the
 * backend recorded, which screens were started and which toasts showed. Each test gets a fresh
 * backend and a logged-in user from setUp.
 */
package com.quaberex.logincancellation

import android.view.View
import android.widget.CheckBox
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.manger.user.UserInfoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * J18: the cancellation steps, started directly (nothing in the app starts them) by a logged-in user.
 */
@RunWith(RobolectricTestRunner::class)
class CancellationStepsTest {
    /**
     * Started before each test and stopped after it, so cancellations() holds only that test's
     * records.
     */
    private lateinit var backend: StandInBackend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        AppDriver.login()
        AppDriver.forgetStarted()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun stepsRecordTheReasonAndReturnToLogin() {
        val step1 = AppDriver.launch(CancellationStep1Activity::class.java)
        // The screen is expected to show the bound number with its middle four digits hidden.
        assertTrue(AppDriver.screen(step1), AppDriver.screen(step1).contains("将138****0001所绑定账号注销"))
        AppDriver.tap(step1, "申请注销")
        // follow returns the activity the given screen started, cast to the expected step.
        val step2 = AppDriver.follow(step1) as CancellationStep2Activity
        AppDriver.tap(step2, "其他")
        AppDriver.type(step2, "请输入注销原因", "换了工作")
        AppDriver.tap(step2, "下一步")
        val step3 = AppDriver.follow(step2) as CancellationStep3Activity
        AppDriver.tap(step3, "我已阅读并同意")
        AppDriver.tap(step3, "确认注销")
        // Exactly one record is sent: 1001, the chosen reason and the typed text, joined by
        // colons.
        assertEquals(listOf("1001:其他:换了工作"), backend.cancellations())
        assertTrue(step3.isFinishing)
        val step4 = AppDriver.follow(step3) as CancellationStep4Activity
        assertTrue(AppDriver.screen(step4).contains("账号注销成功"))
        AppDriver.tap(step4, "返回登录")
        // 返回登录 starts the login screen, and the token is cleared.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(UserInfoManager.token)
        assertTrue(step4.isFinishing)
    }

    @Test
    fun oneReasonIsRequiredAndTheNoticeMustBeTicked() {
        val step2 = AppDriver.launch(CancellationStep2Activity::class.java)
        // Without a reason the tap only shows a toast, and no next screen starts.
        AppDriver.tap(step2, "下一步")
        assertEquals("请选择注销原因", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        // One reason at a time; the other-reason box only shows with 其他.
        val other = step2.findViewById<View>(R.id.ll_reason_other)
        AppDriver.tap(step2, "其他")
        assertEquals(View.VISIBLE, other.visibility)
        AppDriver.tap(step2, "账号信息有误")
        assertEquals(View.GONE, other.visibility)
        // After two reasons are tapped, only the last one, cb_reason2, is ticked.
        val ticked = listOf(R.id.cb_reason1, R.id.cb_reason2, R.id.cb_reason3, R.id.cb_reason4, R.id.cb_reason_other)
            .filter { step2.findViewById<CheckBox>(it).isChecked }
        assertEquals(listOf(R.id.cb_reason2), ticked)
        AppDriver.tap(step2, "下一步")
        val toStep3 = shadowOf(app).nextStartedActivity
        // The label of the chosen reason goes to step 3 in the reason extra.
        assertEquals("账号信息有误", toStep3.getStringExtra("reason"))

        // Step 3 refuses while the notice box is not ticked: nothing reaches the server.
        val step3 = AppDriver.launch(CancellationStep3Activity::class.java, toStep3)
        // Confirm starts disabled, yet a tap is still expected to show the 请阅读并同意 toast and to
        // send nothing.
        assertFalse(step3.findViewById<View>(R.id.confirm_tv).isEnabled)
        AppDriver.tap(step3, "确认注销")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请阅读并同意"))
        assertEquals(emptyList<String>(), backend.cancellations())
        assertFalse(step3.isFinishing)
    }
}
