/*
 * Checks the consent dialog that SplashActivity shows on first launch, with the backend started
 * before each test. The three tests refuse, open a linked agreement page, and agree. What was
 * decided is read back from PrivacyPrefs through the prefs property. The agreeing test relaunches
 * the splash screen in the same test to show that stored consent skips the dialog.
 */
package com.ralvarel.pharmacist.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.push.PrivacyPrefs
import com.quaberex.aroutermoudle.AppServiceManger
import com.quaberex.logincancellation.login.LoginActivity
import com.ralvarel.pharmacist.activity.common.WebViewCommonActivity
import com.ralvarel.pharmacist.arouterservice.AppServiceImpl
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
import testsupport.AppDriver

/** J1: the consent the splash asks for on first launch. */
@RunWith(RobolectricTestRunner::class)
class SplashConsentTest {
    /**
     * This is a getter, so every read fetches the instance for the application of the current
     * Robolectric test.
     */
    private val prefs get() = PrivacyPrefs.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun backend() {
        AppDriver.startBackend()
    }

    @Test
    fun firstLaunchAsksAndRefusingStoresNothing() {
        val splash = AppDriver.launch(SplashActivity::class.java)
        val dialog = AppDriver.screen(splash)
        assertTrue(dialog, dialog.contains("dialog: 用户协议及隐私政策"))
        assertTrue(dialog, dialog.contains("拒绝 | 同意"))

        AppDriver.tap(splash, "拒绝")
        assertTrue(splash.isFinishing)
        assertFalse(prefs.isPrivacyAgreed())
        // Refusing finishes the splash screen without starting any activity.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun agreementLinksOpenTheirPages() {
        val splash = AppDriver.launch(SplashActivity::class.java)
        val message = AppDriver.openDialog()!!.window!!.decorView.findViewById<TextView>(
            com.bralatec.baseui.R.id.tv_content
        )
        val text = message.text as Spanned
        val start = text.indexOf("《法律声明及隐私权政策》")
        // The span is looked up over the first character of the link text. single() fails unless
        // exactly one ClickableSpan covers that character.
        text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(message)

        val page = shadowOf(splash).nextStartedActivity
        assertEquals(WebViewCommonActivity::class.java.name, page.component!!.className)
        assertEquals("隐私条款", page.getStringExtra("title"))
        assertTrue(page.getStringExtra("offlineUrl")!!.contains("code=flsmyszc"))
    }

    @Test
    fun agreeingStartsTheAppAndOpensLoginAndTheNextLaunchDoesNotAsk() {
        val splash = AppDriver.launch(SplashActivity::class.java)
        AppDriver.tap(splash, "同意")
        assertTrue(prefs.isPrivacyAgreed())
        // Agreeing also installs AppServiceImpl as the app service.
        assertTrue(AppServiceManger.getAppService() is AppServiceImpl)
        val login = AppDriver.follow(splash)
        assertTrue(login is LoginActivity)
        assertTrue(AppDriver.screen(login).contains("[请输入手机号]"))

        val again = AppDriver.launch(SplashActivity::class.java)
        // The second launch shows no dialog because the agreement stored just before is still in
        // PrivacyPrefs.
        assertNull(AppDriver.openDialog())
        assertTrue(AppDriver.follow(again) is LoginActivity)
    }
}
