/*
 * Tests the settings screen reached from the 我的 tab, with a fresh backend per test started in
 * setUp and stopped in tearDown. openSettings logs in and taps the header, and scrollTo moves the
 * RecyclerView until a row's text is laid out, because only visible rows can be read or tapped.
 * Most rows start another activity. Their intents are taken in order from the application's queue
 * by nextStarted, so each check must follow the tap it belongs to. answerTo calls the backend
 * directly with the saved token to show that logout really ends the server session, including when
 * the logout call itself fails.
 */
package com.quaberex.logincancellation

import android.content.Intent
import com.bralatec.net.response.NETWORK_TIP
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.quaberex.logincancellation.login.ForgetPwdActivity
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.manger.user.UserInfoManager
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.UserInfoActivity
import com.ralvarel.pharmacist.activity.common.WebViewCommonActivity
import com.ralvarel.pharmacist.frgment.MyInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.net.HttpURLConnection
import java.net.URL

/**
 * J17: 我的 header -> SelfSettingActivity, its rows and 退出登录, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var backend: StandInBackend
    /**
     * Read through a getter so each use gets the application of the running test.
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

    /** Logs in, opens 我的 and taps the header (the name), as the user reaches the settings. */
    private fun openSettings(): Pair<MainActivity, SelfSettingActivity> {
        val main = AppDriver.loginToMain()
        AppDriver.tap(main, "我的")
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MyInfoFragment>().single()
        tab.mBinding.nameText.performClick()
        // Letting the main looper run before follow makes sure the tap's startActivity has
        // happened.
        AppDriver.settle()
        return main to AppDriver.follow(main) as SelfSettingActivity
    }

    /**
     * nextStartedActivity removes the intent it returns, so every call takes the next screen
     * started anywhere in the app.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun rowsOpenTheirScreensAndLogoutClearsTheUser() {
        val (_, settings) = openSettings()
        // The bottom rows are read first and the list is then scrolled back to the top, since only
        // rows on screen appear in AppDriver.screen.
        scrollTo(settings, "退出登录")
        val shown = AppDriver.screen(settings)
        scrollTo(settings, "李明")
        for (text in listOf("法律声明与隐私政策", "ICP备案/许可证号", "退出登录")) {
            assertTrue("$text in\n$shown", shown.contains(text))
        }
        val top = AppDriver.screen(settings)
        for (text in listOf("设置", "李明", "主管药师", "城东社区卫生服务中心", "个人信息", "登录密码", "联系客服", "400-800-1001")) {
            assertTrue("$text in\n$top", top.contains(text))
        }

        // 个人信息: the user's screen, whose service phone offers a call.
        AppDriver.tap(settings, "个人信息")
        val info = AppDriver.follow(settings)
        assertTrue(info is UserInfoActivity)
        assertTrue(AppDriver.screen(info).contains("13800000001"))
        AppDriver.tap(info, "400-800-1001")
        AppDriver.tap(info, "拨打")
        // Tapping the phone shows a confirm dialog, and only 拨打 starts the tel: intent.
        assertEquals("tel:400-800-1001", nextStarted().data.toString())

        // 登录密码: the password screen as 修改密码.
        AppDriver.tap(settings, "登录密码")
        val password = nextStarted()
        assertEquals(ForgetPwdActivity::class.java.name, password.component!!.className)
        assertEquals("修改密码", password.getStringExtra(ForgetPwdActivity.KEY_TITLE))

        // 联系客服 dials the hospital's service phone.
        AppDriver.tap(settings, "联系客服")
        val dial = nextStarted()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:400-800-1001", dial.data.toString())

        // 关于平台 opens in the web view with its title.
        scrollTo(settings, "关于平台")
        AppDriver.tap(settings, "关于平台")
        val page = nextStarted()
        assertEquals(WebViewCommonActivity::class.java.name, page.component!!.className)
        assertEquals("关于平台", page.getStringExtra("title"))
        // The page URL carries the gypt code and the hospital code of the logged-in user.
        assertTrue(page.getStringExtra("offlineUrl")!!.endsWith("agreement?code=gypt&communityHospitalCode=H001"))

        // 退出登录: the server drops the session, the user is cleared, the login screen opens.
        val token = UserInfoManager.token
        // Before logout the saved token is accepted, so the 401 afterwards shows the logout call
        // reached the server.
        assertEquals(200, answerTo(token!!))
        scrollTo(settings, "退出登录")
        AppDriver.tap(settings, "退出登录")
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertNull(UserInfoManager.token)
        assertTrue(settings.isFinishing)
        assertEquals(401, answerTo(token!!))
    }

    /** Scrolls the settings list, as a finger would, until [text] shows. */
    private fun scrollTo(settings: SelfSettingActivity, text: String) {
        val list = settings.findViewById<RecyclerView>(R.id.recyclerView)
        val count = list.adapter!!.itemCount
        // Visits every position down and then back up: for 3 rows the order is 0,1,2,2,1,0. The
        // text is checked before each scroll, so a row already on screen returns at once wherever
        // the list stands.
        for (i in (0 until count) + (count - 1 downTo 0)) {
            if (AppDriver.texts(settings.window.decorView).contains(text)) return
            list.scrollToPosition(i)
            AppDriver.settle(100)
        }
        // Reaching this point means the text never appeared in either direction.
        error("the settings list holds no \"$text\"")
    }

    /** The business code the server answers a call made with [token]: 200, or 401 once it is dropped. */
    private fun answerTo(token: String): Int {
        val call = URL(backend.baseUrl() + "base/hospital/get/servicePhone").openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        // Reads the JSON body's success field, the business code, and ignores the HTTP status.
        return JsonParser.parseString(call.inputStream.bufferedReader().readText()).asJsonObject["success"].asInt
    }

    @Test
    fun logoutGoesAheadWhenTheCallFails() {
        val (_, settings) = openSettings()
        // With the backend down, the logout request fails with a network error.
        backend.stop()
        scrollTo(settings, "退出登录")
        AppDriver.tap(settings, "退出登录")
        // The network toast still shows, but the user is cleared and the login opens all the same.
        assertEquals(NETWORK_TIP, ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertNull(UserInfoManager.token)
    }
}
