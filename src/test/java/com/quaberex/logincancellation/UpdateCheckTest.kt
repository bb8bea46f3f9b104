/*
 * Tests the update prompt that a splash-opened login shows after the test backend answers its
 * version query. Each test publishes a version, boots the splash and then the login through
 * loginFromSplash, and checks the prompt's text, its buttons, the view intent that Update starts,
 * and whether the dialog or the prompt closes.
 */
package com.quaberex.logincancellation

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import com.quaberex.logincancellation.login.LoginActivity
import com.ralvarel.pharmacist.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver
import unnamed.AppUpdateActivity

/** J14: the update check the splash-opened login makes. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    /** Boots from the launcher (consent given, no user) and waits for the login's version answer. */
    private fun loginFromSplash(): LoginActivity {
        val splash = AppDriver.launch(SplashActivity::class.java)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // The login must be told it came from the splash, and launching with next passes this
        // extra on unchanged.
        assertTrue(next.getBooleanExtra("isSplash", false))
        val login = AppDriver.launch(LoginActivity::class.java, next)
        // Blocks until the login's version answer arrives, so the checks that follow see the
        // prompt it leads to, or its absence.
        AppDriver.waitFor { login.getMViewModel().appVersionLiveData.value != null }
        return login
    }

    private fun prompt(login: Activity): Activity {
        val prompt = AppDriver.follow(login)
        assertTrue(prompt is AppUpdateActivity)
        return prompt
    }

    @Test
    fun newerVersionWithTipsShowsThePromptAndUpdateOpensTheAddress() {
        val backend = LoginSteps.start()
        backend.publishAppVersion("1.0.1", 1, 0, "修复了已知问题")
        val prompt = prompt(loginFromSplash())

        val shown = AppDriver.screen(prompt)
        // The title puts V in front of the published version string, and the published text is
        // shown as well.
        assertTrue(shown, shown.contains("发现新版本V1.0.1") && shown.contains("修复了已知问题") && shown.contains("稍后再说"))
        AppDriver.tap(prompt, "立即更新")
        val open = shadowOf(prompt).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // Update starts a view intent on an address served by the local test backend.
        assertTrue(open.dataString!!.startsWith("http://127.0.0.1:"))
        assertNull(AppDriver.openDialog())
        assertTrue(prompt.isFinishing)
    }

    @Test
    fun forcedUpdateCannotBeDismissed() {
        val backend = LoginSteps.start()
        backend.publishAppVersion("2.0.0", 1, 1, "必须更新")
        val prompt = prompt(loginFromSplash())

        val dialog: Dialog = AppDriver.openDialog()!!
        assertFalse(AppDriver.screen(prompt).contains("稍后再说"))
        // Back is pressed on purpose: the checks below show that it neither closed the dialog nor
        // finished the prompt.
        dialog.onBackPressed()
        AppDriver.tap(prompt, "立即更新")
        assertEquals(Intent.ACTION_VIEW, shadowOf(prompt).nextStartedActivity.action)
        assertTrue(dialog.isShowing)
        assertFalse(prompt.isFinishing)
    }

    @Test
    fun equalVersionOrNoTipsShowsNothing() {
        val backend = LoginSteps.start()
        val app = RuntimeEnvironment.getApplication()
        backend.publishAppVersion("1.0.0", 1, 0, "同一版本")
        loginFromSplash()
        // Peeking leaves the queue as it is, so null means the login started no other screen.
        assertNull(shadowOf(app).peekNextStartedActivity())

        // The version is newer again, but the second argument is 0, and still no screen opens.
        backend.publishAppVersion("1.0.1", 0, 0, "不提示")
        loginFromSplash()
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
