/*
 * Covers ForgetPwdActivity in two ways. It is reached from the login screen with the phone carried
 * over, or opened directly with a 修改密码 title. The code is requested from the backend, and the
 * issued code is then read back through backend.lastSmsCode under the xgmm type. The first case
 * proves that a successful reset restarts the login as a fresh task, that the old password fails
 * and that the new one logs in. The second walks through each input check in the order the screen
 * applies them.
 */
package com.quaberex.logincancellation

import android.content.Intent
import android.widget.TextView
import com.quaberex.logincancellation.login.ForgetPwdActivity
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.manger.user.UserInfoManager
import com.ralvarel.pharmacist.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver

/** J4: forgotten password reset by SMS code (xgmm), then login with the new password. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {

    @Test
    fun forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        val backend = LoginSteps.start()
        val login = LoginSteps.openLogin()
        AppDriver.type(login, "请输入手机号", "13800000003")
        AppDriver.tap(login, "忘记密码")
        val reset = AppDriver.follow(login)
        assertTrue(reset is ForgetPwdActivity)
        val shown = AppDriver.screen(reset)
        // The phone typed on the login screen is passed on and shown in brackets.
        assertTrue(shown, shown.contains("忘记密码") && shown.contains("[13800000003]"))

        AppDriver.tap(reset, "获取验证码")
        val countdown = reset.findViewById<TextView>(R.id.tv_get_code)
        // The reset screen's countdown reads only digits and 秒, unlike the login screen's wording,
        // so it has its own pattern.
        AppDriver.waitFor { countdown.text.matches(Regex("\\d+秒")) }
        // The issued code must exist once the countdown shows, so the !! fails the test if the
        // request was not recorded.
        val code = backend.lastSmsCode("13800000003", "xgmm")!!
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("\\d+秒")))
        AppDriver.type(reset, "请输入验证码", code)
        AppDriver.type(reset, "6~18位，含字母、数字和特殊字符", "New#2468ab")
        AppDriver.tap(reset, "确定")

        LoginSteps.assertToast("修改密码成功")
        assertTrue(reset.isFinishing)
        val next = shadowOf(reset).peekNextStartedActivity()
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks that one flag, whatever other flags the
        // intent carries.
        assertTrue((next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)

        val again = AppDriver.follow(reset)
        assertTrue(again is LoginActivity)
        // The phone is filled in from the last one typed.
        AppDriver.type(again, "请输入密码", "Xyz#654321")
        AppDriver.tap(again, "我已阅读并同意")
        AppDriver.tap(again, "登录")
        // The password from before the reset is refused by the server and no token is stored.
        LoginSteps.assertToast("账号或密码错误")
        assertNull(UserInfoManager.token)

        // The password field still holds the refused password, so it is found by that text and
        // replaced.
        AppDriver.type(again, "Xyz#654321", "New#2468ab")
        AppDriver.tap(again, "登录")
        assertEquals(MainActivity::class.java.name, LoginSteps.started(again))
        assertEquals("1003", UserInfoManager.userId)
    }

    @Test
    fun resetRefusesMissingInputWeakPasswordAndWrongCode() {
        val backend = LoginSteps.start()
        val reset = AppDriver.launch(
            ForgetPwdActivity::class.java,
            Intent().putExtra(ForgetPwdActivity.KEY_TITLE, "修改密码")
        )
        assertTrue(AppDriver.screen(reset).contains("修改密码"))

        AppDriver.tap(reset, "获取验证码")
        LoginSteps.assertToast("手机号不能为空")
        AppDriver.type(reset, "请输入手机号", "1380000000")
        AppDriver.tap(reset, "获取验证码")
        LoginSteps.assertToast("请输入正确的手机号")
        // A phone that fails the format check never reaches the backend, so no code is recorded
        // for it.
        assertNull(backend.lastSmsCode("1380000000", "xgmm"))

        // An empty password is refused before the strength rule is checked.
        AppDriver.tap(reset, "确定")
        LoginSteps.assertToast("请输入密码")
        AppDriver.type(reset, "6~18位，含字母、数字和特殊字符", "abc123")
        AppDriver.tap(reset, "确定")
        LoginSteps.assertToast("密码中必须包含字母、数字、特殊字符,至少6个字符，最多18个字符")

        AppDriver.type(reset, "1380000000", "13800000003")
        AppDriver.tap(reset, "获取验证码")
        AppDriver.waitFor { backend.lastSmsCode("13800000003", "xgmm") != null }
        val code = backend.lastSmsCode("13800000003", "xgmm")!!
        // Same choice as in LoginTest: 111111 if the issued code is 000000, otherwise 000000, so
        // the code is always wrong.
        AppDriver.type(reset, "请输入验证码", if (code == "000000") "111111" else "000000")
        AppDriver.type(reset, "abc123", "New#2468ab")
        AppDriver.tap(reset, "确定")
        LoginSteps.assertToast("验证码错误或已失效")
        // A refused code leaves the screen where it is, with nothing started.
        assertNull(shadowOf(reset).peekNextStartedActivity())
    }
}
