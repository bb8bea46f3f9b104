package com.quaberex.logincancellation

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.push.PrivacyPrefs
import com.bralatec.commontool.tools.SpUtil
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.service.MusicService
import com.ralvarel.pharmacist.AppContext
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import standin.backend.StandInBackend
import testsupport.AppDriver

/** The steps the login tests share: a fresh backend, the user's consent, and the login screen's inputs. */
object LoginSteps {
    /** A fresh stand-in backend; with [agree], the consent the splash asks for is given and the app's tasks start. */
    fun start(agree: Boolean = true): StandInBackend {
        val backend = AppDriver.startBackend()
        // SpUtil keeps the preferences of the first test's application: start as a new user would.
        UserInfoManager.clearUserInfo()
        SpUtil.removeKey(UserInfoManager.DOC_PHONE)
        if (agree) {
            val app = RuntimeEnvironment.getApplication() as AppContext
            PrivacyPrefs.getInstance(app).setPrivacyAgreed(true)
            app.startTask()
        }
        return backend
    }

    /**
     * What the main screen needs under Robolectric: the binder of the MusicService it binds, and the
     * length of the sound that service loads (Robolectric plays no audio).
     */
    fun prepareMain() {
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

    fun openLogin(): LoginActivity = AppDriver.launch(LoginActivity::class.java)

    /** Fills phone and password, ticks the agreement box and taps 登录. */
    fun loginByPassword(screen: Activity, phone: String, password: String) {
        AppDriver.type(screen, "请输入手机号", phone)
        AppDriver.type(screen, "请输入密码", password)
        AppDriver.tap(screen, "我已阅读并同意")
        AppDriver.tap(screen, "登录")
    }

    /**
     * Taps the row of the open dialog's list that shows [text]: the touch lands on the row, the
     * nearest ancestor of the text that handles clicks.
     */
    fun tapRow(text: String) {
        fun find(v: View): TextView? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var view: View = find(AppDriver.openDialog()!!.window!!.decorView) ?: error("no row \"$text\"")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        AppDriver.settle()
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Lets the main looper run until [done] holds or [millis] pass: the backend's answers come back
     * on other threads, sooner or later depending on the machine's load.
     */
    fun eventually(millis: Long = 20000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) AppDriver.settle(100)
        return done()
    }

    /** Waits for the toast [expected], checks it, and forgets it so the next check waits for a new one. */
    fun assertToast(expected: String) {
        eventually { lastToast() == expected }
        assertEquals(expected, lastToast())
        ShadowToast.reset()
    }

    /** Waits until [from] has started an activity; its class name, or null. */
    fun started(from: Activity, millis: Long = 20000): String? {
        eventually(millis) { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).peekNextStartedActivity()?.component?.className
    }
}
