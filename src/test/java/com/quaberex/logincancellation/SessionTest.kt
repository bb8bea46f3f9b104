/*
 * Tests what happens to a stored session. A user saved by an earlier login makes the splash go
 * straight to the main screen. A stored user whose IM connection fails, or a 401 from the backend,
 * sends the app back to login. The 401 case also checks the side effects of being logged out: the
 * push alias is unbound, the token is cleared and the login is opened as a new task. The flags and
 * isSplash extra on the login intent tell the two ways into the login apart.
 */
package com.quaberex.logincancellation

import android.content.Intent
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.manger.constant.PushConstants
import com.quaberex.manger.user.RongCloudUserInfo
import com.quaberex.manger.user.UserInfo
import com.quaberex.manger.user.UserInfoManager
import com.ralvarel.pharmacist.AppContext
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.SplashActivity
import com.ralvarel.pharmacist.frgment.HomeFragment
import com.umeng.message.PushAgent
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

/** J2 auto-login from the splash with a stored user, and the logout a 401 answer causes. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun storedUserGoesFromSplashStraightToMain() {
        LoginSteps.start()
        val login = LoginSteps.openLogin()
        // The first login saves the user, and the splash launched next reads that saved user back.
        AppDriver.loginByPassword(login, "13800000003", "Xyz#654321")
        assertEquals(MainActivity::class.java.name, LoginSteps.started(login))

        val splash = AppDriver.launch(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, LoginSteps.started(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun failedImConnectShowsToastAndOpensLogin() {
        LoginSteps.start()
        // A user stored by an earlier run whose session and IM token are no longer valid.
        UserInfoManager.saveUserInfo(
            UserInfo("13800000003", "expired", "1003", RongCloudUserInfo("", "stale", "pha-1003", "赵磊"))
        )
        val splash = AppDriver.launch(SplashActivity::class.java)

        LoginSteps.assertToast("融云连接失败")
        assertEquals(LoginActivity::class.java.name, LoginSteps.started(splash))
        val next = shadowOf(splash).peekNextStartedActivity()
        // The default false means this passes only when the extra is present and true.
        assertTrue(next.getBooleanExtra("isSplash", false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun unauthorizedAnswerUnbindsPushClearsUserAndOpensLogin() {
        // This case logs in through AppDriver.loginToMain, not LoginSteps.start.
        val backend = AppDriver.startBackend()
        val app = RuntimeEnvironment.getApplication() as AppContext
        val main = AppDriver.loginToMain("13800000003", "Xyz#654321")
        // The main screen binds this alias once the user is in.
        assertTrue(PushAgent.getInstance(app).getAliases(PushConstants.CHANNEL).contains("H001:1003"))

        // Every token issued so far is refused from here on, including the one this session holds.
        backend.expireTokens()
        // A count card of the home page opens the prescription list, whose requests are now refused.
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        AppDriver.tap(home.headBinding.llNoPass)
        // The prescription list opens first, and its own request is the one answered with 401.
        val opened = AppDriver.follow(main)

        LoginSteps.assertToast("登录已过期，请重新登录")
        val login = AppDriver.follow(opened)
        assertTrue(AppDriver.screen(login), login is LoginActivity)
        assertTrue((login.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
        // The default true means this passes only when isSplash is present and false, which marks
        // a login opened by logout and not by the splash.
        assertFalse(login.intent.getBooleanExtra("isSplash", true))
        assertFalse(PushAgent.getInstance(app).getAliases(PushConstants.CHANNEL).contains("H001:1003"))
        assertNull(UserInfoManager.token)
        // After logout the stored hospital code reads QM999 and no longer H001.
        assertEquals("QM999", UserInfoManager.hospitalCode)
    }
}
