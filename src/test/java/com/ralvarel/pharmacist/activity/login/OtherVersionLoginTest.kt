/*
 * Tests the LoginActivity and ForgetPwdActivity of this package by launching them directly.
 * LoginSteps.start prepares the backend and returns it, LoginSteps.started reports the class name
 * a screen went on to start, and LoginSteps.assertToast checks the latest toast. One test logs in
 * with a password and checks the user and hospital held by UserInfoManager. The other requests an
 * SMS code, reads it back from the backend and resets the password.
 */
package com.ralvarel.pharmacist.activity.login

import android.content.Intent
import com.quaberex.logincancellation.LoginSteps
import com.quaberex.manger.user.UserInfoManager
import com.ralvarel.pharmacist.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppDriver

/** The other version's login screens (nothing routes to them): started directly, they log in and reset a password. */
@RunWith(RobolectricTestRunner::class)
class OtherVersionLoginTest {

    @Test
    fun loginByPasswordOpensMain() {
        LoginSteps.start()
        val login = AppDriver.launch(LoginActivity::class.java)
        AppDriver.type(login, "请输入手机号", "13800000003")
        AppDriver.type(login, "请输入密码", "Xyz#654321")
        AppDriver.tap(login, "登录")

        // Logging in goes on to start MainActivity.
        assertEquals(MainActivity::class.java.name, LoginSteps.started(login))
        // After login, UserInfoManager holds the user id and hospital code that came back from the
        // server.
        assertEquals("1003", UserInfoManager.userId)
        assertEquals("H001", UserInfoManager.hospitalCode)
    }

    @Test
    fun resetRefusesSpecialCharactersAndTakesLettersAndDigits() {
        val backend = LoginSteps.start()
        val reset = AppDriver.launch(ForgetPwdActivity::class.java, Intent().putExtra(ForgetPwdActivity.KEY_TITLE, "忘记密码"))
        AppDriver.type(reset, "请输入手机号", "13800000003")
        AppDriver.tap(reset, "获取验证码")
        // The code is sent asynchronously, so waitFor polls the backend until it holds one for
        // this number and the "xgmm" type.
        AppDriver.waitFor { backend.lastSmsCode("13800000003", "xgmm") != null }
        AppDriver.type(reset, "请输入验证码", backend.lastSmsCode("13800000003", "xgmm")!!)

        // The underscore is refused even though the length is within 6 to 22.
        AppDriver.type(reset, "请输入6~22位字母或数字", "abc_123")
        AppDriver.tap(reset, "确定")
        LoginSteps.assertToast("不能包含特殊字符")
        // The field is found by the text it now shows, so the rejected entry is named here to
        // replace it.
        AppDriver.type(reset, "abc_123", "abc1234")
        AppDriver.tap(reset, "确定")
        LoginSteps.assertToast("修改密码成功")
        // A successful reset starts LoginActivity and finishes the reset screen.
        assertEquals(LoginActivity::class.java.name, LoginSteps.started(reset))
        assertTrue(reset.isFinishing)
    }
}
