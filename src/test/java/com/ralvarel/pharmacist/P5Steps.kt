package com.ralvarel.pharmacist

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralatec.commontool.utils.LiveDataBus
import com.quaberex.rongcloud.chat.service.MusicService
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend
import testsupport.AppDriver

/**
 * Steps the main-shell, prescription and signature tests share: a fresh stand-in backend, the
 * start of the app from its launcher (consent, login screen) to the main screen, and taps on list
 * rows.
 */
object P5Steps {
    lateinit var backend: StandInBackend

    /**
     * Starts a fresh backend, launches the splash, agrees, logs in on the login screen as [phone]
     * (picking [hospital] when the account has several) and returns the main screen it opens.
     */
    fun loginToMain(phone: String, password: String, hospital: String = "城东社区卫生服务中心"): MainActivity {
        backend = AppDriver.startBackend()
        resetBus()
        bindMusicService()
        val splash = AppDriver.launch(SplashActivity::class.java)
        AppDriver.tap(splash, "同意")
        val login = AppDriver.follow(splash)
        AppDriver.type(login, "请输入手机号", phone)
        AppDriver.type(login, "请输入密码", password)
        AppDriver.tap(login, "我已阅读并同意")
        AppDriver.tap(login, "登录")
        if (AppDriver.screen(login).contains("机构选择")) tapRowShowing(login, hospital)
        val main = AppDriver.follow(login)
        assertTrue(AppDriver.screen(main), main is MainActivity)
        return main as MainActivity
    }

    /**
     * Empties the app's event bus, as a new process starts with one: its keys live in a static map
     * that outlasts the activities of earlier tests.
     */
    fun resetBus() {
        val bus = LiveDataBus::class.java.getDeclaredField("bus").apply { isAccessible = true }
        (bus.get(LiveDataBus) as MutableMap<*, *>).clear()
    }

    /**
     * What Android does on bindService: hands MainActivity the service's binder. Robolectric only
     * does so for a component it has been given.
     */
    private fun bindMusicService() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MusicService::class.java).get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java),
            service.onBind(Intent(app, MusicService::class.java))
        )
    }

    /**
     * Taps [text] where a finger would: on the nearest view holding it that takes clicks (a list
     * row whose text view does not), in an open dialog first.
     */
    fun tapRowShowing(activity: android.app.Activity, text: String) {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v is android.widget.TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var view = listOfNotNull(AppDriver.openDialog()?.window?.decorView, activity.window.decorView)
            .firstNotNullOfOrNull { find(it) } ?: error("nothing shows \"$text\":\n" + AppDriver.screen(activity))
        while (!view.isClickable) view = view.parent as? View ?: error("nothing takes a tap on \"$text\"")
        view.performClick()
        AppDriver.settle()
    }

    /** Taps the row at adapter position [position] of [list], as a finger on the row would. */
    fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        AppDriver.settle(200)
        val row = list.findViewHolderForAdapterPosition(position)?.itemView
            ?: error("no row $position in a list of ${list.adapter?.itemCount}")
        row.performClick()
        AppDriver.settle()
    }

    /** A finger drawn from right to left across [view], as a swipe to the next page. */
    fun swipeLeft(view: View) {
        val y = view.height / 2f
        val start = android.os.SystemClock.uptimeMillis()
        fun event(action: Int, x: Float, t: Long) =
            android.view.MotionEvent.obtain(start, start + t, action, x, y, 0).also {
                view.dispatchTouchEvent(it)
                it.recycle()
            }
        event(android.view.MotionEvent.ACTION_DOWN, view.width * 0.9f, 0)
        for (i in 1..8) event(android.view.MotionEvent.ACTION_MOVE, view.width * (0.9f - 0.1f * i), 10L * i)
        event(android.view.MotionEvent.ACTION_UP, view.width * 0.1f, 90)
        frames(view)
    }

    /**
     * Lets a second of frames pass over [root], so scroll animations (a pager turning its page)
     * finish: each frame asks every view to compute its scroll, as drawing does on a device.
     */
    fun frames(root: View) {
        fun compute(v: View) {
            v.computeScroll()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) compute(v.getChildAt(i))
        }
        repeat(60) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            compute(root)
        }
        AppDriver.settle(100)
    }
}
