package com.ralvarel.pharmacist.mytabs

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralatec.commontool.utils.LiveDataBus
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.service.MusicService
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.SplashActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testsupport.AppDriver

/**
 * The steps the tests of the my-info, address book, settings and cancellation screens share: the
 * user's way in (launcher, privacy 同意, password login at 城东社区卫生服务中心, main screen) and taps on
 * list rows, whose click listener sits on the row rather than on its text.
 */
object MyTabsSteps {

    /**
     * Boots the app from its launcher and logs in as [phone]; returns the login screen, which has
     * stored the user and asked for the main screen.
     */
    fun login(phone: String = "13800000001", password: String = "Abc@123456"): Activity {
        prepareMain()
        var screen: Activity = AppDriver.launch(SplashActivity::class.java)
        AppDriver.tap(screen, "同意")
        screen = AppDriver.follow(screen)
        AppDriver.type(screen, "请输入手机号", phone)
        AppDriver.type(screen, "请输入密码", password)
        AppDriver.tap(screen, "我已阅读并同意")
        AppDriver.tap(screen, "登录")
        if (AppDriver.screen(screen).contains("城东社区卫生服务中心")) tapRow(screen, "城东社区卫生服务中心")
        check(UserInfoManager.token != null) { "login failed:\n" + AppDriver.screen(screen) }
        return screen
    }

    /** [login], then the main screen it opens. */
    fun loginToMain(phone: String = "13800000001", password: String = "Abc@123456"): MainActivity {
        val screen = AppDriver.follow(login(phone, password))
        check(screen is MainActivity) { "login did not reach the main screen:\n" + AppDriver.screen(screen) }
        return screen
    }

    /**
     * What a fresh install gives the app that Robolectric does not: no user (UserInfoManager caches
     * the last one in a static), an empty event bus (its static map outlasts the activities of
     * earlier tests), the binder of the MusicService the main screen binds and the length of the
     * sound that service loads.
     */
    private fun prepareMain() {
        UserInfoManager.clearUserInfo()
        val bus = LiveDataBus::class.java.getDeclaredField("bus").apply { isAccessible = true }
        (bus.get(LiveDataBus) as MutableMap<*, *>).clear()
        val app = RuntimeEnvironment.getApplication()
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${app.packageName}/${com.quaberex.rongcloud.R.raw.neworder}"),
            ShadowMediaPlayer.MediaInfo(1500, 0)
        )
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent(app, MusicService::class.java))
        )
    }

    /** Drops the activities started so far that no test step follows. */
    fun forgetStarted() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) continue
    }

    /** Taps the nearest clickable view holding the visible text [text] (a dialog's first). */
    fun tapRow(activity: Activity, text: String) {
        val roots = listOfNotNull(AppDriver.openDialog()?.window?.decorView, activity.window.decorView)
        val label = roots.firstNotNullOfOrNull { find(it, text) }
            ?: error("nothing shows \"$text\" on ${activity.javaClass.simpleName}:\n${AppDriver.screen(activity)}")
        var view: View = label
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: error("\"$text\" sits in nothing clickable")
        view.performClick()
        AppDriver.settle()
    }

    private fun find(v: View, text: String): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Lets [millis] of the main looper's clock pass (debounces, delayed posts, animations), in steps
     * between which background work (HTTP calls) comes back, after what is under way has answered.
     */
    fun passTime(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        AppDriver.settle()
        var left = millis
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(minOf(100L, left)))
            left -= 100
            AppDriver.settle(50)
        }
        AppDriver.settle(300)
    }
}
