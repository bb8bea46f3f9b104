/*
 * Drives LoginActivity end to end on Robolectric against the backend: consent on the splash,
 * password and SMS-code logins, the hospital choice sheet, and each refusal the screen or server
 * gives. Every case starts from LoginSteps.start, opens the screen, types and taps through
 * AppDriver, and then checks toasts, UserInfoManager's stored user and the next started activity.
 * Inputs are found by hint text until they are filled and by their current text after that, so the
 * order of type calls matters.
 */
package com.quaberex.logincancellation

import android.os.Looper
import android.widget.TextView
import com.bralatec.commontool.tools.SpUtil
import com.bralatec.net.InitHttpTask
import com.quaberex.logincancellation.login.ForgetPwdActivity
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.logincancellation.viewmodel.LoginViewModel
import com.quaberex.manger.user.UserInfoManager
import com.ralvarel.pharmacist.AppContext
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.SplashActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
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

/** J3: login by password and by SMS code on the stand-in backend, and the checks the login screen makes. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun newUserAgreesPicksHospitalAndLogsInByPassword() {
        // No consent is stored, so the splash shows its 同意 prompt and only tapping it leads on to
        // the login screen.
        LoginSteps.start(agree = false)
        val splash = AppDriver.launch(SplashActivity::class.java)
        AppDriver.tap(splash, "同意")
        val login = AppDriver.follow(splash)
        assertTrue(login is LoginActivity)

        AppDriver.loginByPassword(login, "13800000001", "Abc@123456")
        // 13800000001 works at two hospitals: the 机构选择 sheet asks which one.
        AppDriver.waitFor { AppDriver.openDialog() != null }
        val sheet = AppDriver.screen(login)
        // Passing the whole screen text as the message shows what was on screen if the sheet is
        // missing.
        assertTrue(sheet, sheet.contains("机构选择") && sheet.contains("城西中医馆"))
        AppDriver.tap(login, "城西中医馆")

        // Choosing a hospital completes the login: the main screen starts and the user fields
        // below are all filled from the chosen hospital's answer.
        assertEquals(MainActivity::class.java.name, LoginSteps.started(login))
        assertEquals("H002", UserInfoManager.hospitalCode)
        assertEquals("1001", UserInfoManager.userId)
        assertEquals("13800000001", UserInfoManager.userPhone)
        assertFalse(UserInfoManager.token.isNullOrEmpty())
        assertEquals("pha-1001", UserInfoManager.rongInfo?.rcloudUserId)
        // The login screen finishes itself rather than staying under the main screen.
        assertTrue(login.isFinishing)
        val main = AppDriver.follow(login)
        assertTrue(main is MainActivity)
        val tabs = AppDriver.screen(main)
        assertTrue(tabs, listOf("首页", "聊天", "通讯录", "我的").all { tabs.contains(it) })
    }

    @Test
    fun theHospitalSheetIsMadeAnewOnARotation() {
        LoginSteps.start()
        val login = LoginSteps.openLogin()
        AppDriver.loginByPassword(login, "13800000001", "Abc@123456")
        AppDriver.waitFor { AppDriver.openDialog() != null }
        // Recreating the activity, as a rotation does, must rebuild the open hospital sheet, so
        // its entry is still on screen afterwards.
        val rotated = AppDriver.recreate(login)
        assertTrue(AppDriver.screen(rotated).contains("城西中医馆"))
    }

    @Test
    fun smsCodeLoginCountsDownAndOnlyTheIssuedCodeLogsIn() {
        val backend = LoginSteps.start()
        val login = LoginSteps.openLogin()
        AppDriver.type(login, "请输入手机号", "13800000003")
        AppDriver.tap(login, "验证码登录")
        AppDriver.tap(login, "获取验证码")

        val countdown = login.findViewById<TextView>(R.id.tv_get_code)
        // The countdown text only appears once the code request has returned, so the backend is
        // read only after this wait.
        AppDriver.waitFor { countdown.text.endsWith("秒后重新发送") }
        val code = backend.lastSmsCode("13800000003", "dlqr")
        assertTrue(code != null && code.length == 6)
        // Requesting a code stores the hospital code H001 for this phone before any login is made.
        assertEquals("H001", SpUtil.decodeString("HOSPITAL_CODE"))
        assertTrue(countdown.text.toString(), countdown.text.endsWith("秒后重新发送"))
        // While counting down the button can't be tapped again.
        assertFalse(countdown.isClickable)

        // Picks a code that can never be the issued one: if the backend issued 000000, 111111 is
        // typed, and otherwise 000000.
        AppDriver.type(login, "请输入验证码", if (code == "000000") "111111" else "000000")
        AppDriver.tap(login, "我已阅读并同意")
        AppDriver.tap(login, "登录")
        LoginSteps.assertToast("验证码错误或已失效")
        assertNull(UserInfoManager.token)

        // The code field is named by its current text, the wrong code just typed, and is
        // overwritten with the issued code.
        AppDriver.type(login, login.findViewById<TextView>(R.id.et_code).text.toString(), code!!)
        AppDriver.tap(login, "登录")
        assertEquals(MainActivity::class.java.name, LoginSteps.started(login))
        assertEquals("1003", UserInfoManager.userId)

        // Advancing the main looper by 61 simulated seconds must run the whole countdown, after
        // which the button reads 重新发送 and can be tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("重新发送", countdown.text.toString())
        assertTrue(countdown.isClickable)
    }

    @Test
    fun loginScreenRefusesWhatTheCodeChecks() {
        LoginSteps.start()
        val login = LoginSteps.openLogin()

        // Code mode first: the phone checks run when a code is requested, before any login.
        AppDriver.tap(login, "验证码登录")
        AppDriver.tap(login, "获取验证码")
        LoginSteps.assertToast("手机号不能为空")
        // Ten digits, one short, so the format check refuses it.
        AppDriver.type(login, "请输入手机号", "1380000000")
        AppDriver.tap(login, "获取验证码")
        LoginSteps.assertToast("请输入正确的手机号")
        AppDriver.tap(login, "密码登录")

        // The phone field now holds the ten digits typed above, so it is found by that text.
        AppDriver.type(login, "1380000000", "13800000001")
        AppDriver.type(login, "请输入密码", "Abc@123456")
        AppDriver.tap(login, "登录")
        // With fields valid but the agreement box unticked, the box is checked before any request
        // is sent.
        LoginSteps.assertToast("请先阅读并同意协议")

        // A phone no hospital knows.
        AppDriver.type(login, "13800000001", "13900000009")
        AppDriver.tap(login, "我已阅读并同意")
        AppDriver.tap(login, "登录")
        LoginSteps.assertToast("此医生无执业机构")

        // A wrong password: the server refuses it.
        AppDriver.type(login, "13900000009", "13800000003")
        AppDriver.type(login, "Abc@123456", "Xyz#000000")
        AppDriver.tap(login, "登录")
        LoginSteps.assertToast("账号或密码错误")
        assertNull(UserInfoManager.token)
        // Waiting 0 ms makes this an immediate check that no screen was started.
        assertNull(LoginSteps.started(login, 0))
    }

    @Test
    fun weakPasswordIsSentToChangePasswordWithoutStoringTheUser() {
        LoginSteps.start()
        val login = LoginSteps.openLogin()
        AppDriver.loginByPassword(login, "13800000002", "abc123")

        LoginSteps.assertToast("密码中必须包含字母、数字、特殊字符,至少6个字符，最多18个字符")
        assertNull(UserInfoManager.token)
        assertEquals(ForgetPwdActivity::class.java.name, LoginSteps.started(login))
        // nextStartedActivity takes the intent off the queue, unlike the peek inside started().
        val next = shadowOf(login).nextStartedActivity
        assertEquals("修改密码", next.getStringExtra(ForgetPwdActivity.KEY_TITLE))

        // With no login type chosen the login goes as a password login, and the rule holds too.
        val model = LoginViewModel()
        model.getLoginKey("13800000002", "abc123")
        // Either answer ends the wait, so a login that wrongly succeeds fails on the next line
        // instead of timing out.
        AppDriver.waitFor { model.checkPwdLiveData.value != null || model.loginResultLiveData.value != null }
        assertEquals(true, model.checkPwdLiveData.value)
        assertNull(UserInfoManager.token)
    }

    @Test
    fun emptyLoginKeyStopsTheLogin() {
        LoginSteps.start()
        // A server that hands out an empty key.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = """{"success":200,"msg":"ok","show":true,"data":""}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // Re-initialises the HTTP layer with this server's base URL, so the login's key
            // request goes here.
            InitHttpTask.init("http://127.0.0.1:${server.address.port}/api/", false, RuntimeEnvironment.getApplication() as AppContext)
            val login = LoginSteps.openLogin()
            AppDriver.type(login, "请输入手机号", "13800000003")
            // The hospital code is stored by hand under the key the SMS test reads back.
            SpUtil.put("HOSPITAL_CODE", "H001")
            AppDriver.type(login, "请输入密码", "Xyz#654321")
            AppDriver.tap(login, "我已阅读并同意")
            AppDriver.tap(login, "登录")

            LoginSteps.assertToast("获取密钥失败")
            assertNull(UserInfoManager.token)
            assertNull(LoginSteps.started(login, 0))
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
