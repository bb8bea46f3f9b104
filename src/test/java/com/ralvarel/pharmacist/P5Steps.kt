package com.ralvarel.pharmacist

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatec.commontool.utils.LiveDataBus
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.service.MusicService
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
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
        // A fresh install: no user kept in memory by an earlier test, an empty event bus.
        UserInfoManager.clearUserInfo()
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
    fun tapRowShowing(activity: Activity, text: String) {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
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
    fun swipeLeft(view: View) =
        drag(view, view.width * 0.9f, view.height / 2f, view.width * 0.1f, view.height / 2f)

    /** A finger drawn down [view] from its top, as a pull to refresh. */
    fun pullDown(view: View) = drag(view, view.width / 2f, 10f, view.width / 2f, view.height * 0.9f)

    /** A finger drawn up [view] from its bottom, as a pull for the next page. */
    fun pullUp(view: View) = drag(view, view.width / 2f, view.height - 10f, view.width / 2f, view.height * 0.1f)

    /** A finger drawn in a straight line across [view], from one point to another, in 100 ms. */
    fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val start = SystemClock.uptimeMillis()
        fun event(action: Int, part: Float) =
            MotionEvent.obtain(start, start + (part * 100).toLong(), action,
                fromX + (toX - fromX) * part, fromY + (toY - fromY) * part, 0).also {
                view.dispatchTouchEvent(it)
                it.recycle()
            }
        event(MotionEvent.ACTION_DOWN, 0f)
        for (i in 1..10) event(MotionEvent.ACTION_MOVE, i / 10f)
        event(MotionEvent.ACTION_UP, 1f)
        frames(view)
    }

    /**
     * Lets a second of frames pass over [root], so scroll animations (a pager turning its page)
     * finish: each frame asks every view to compute its scroll, as drawing does on a device.
     */
    fun frames(root: View) {
        fun compute(v: View) {
            v.computeScroll()
            if (v is ViewGroup) for (i in 0 until v.childCount) compute(v.getChildAt(i))
        }
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            compute(root)
        }
        AppDriver.settle(100)
    }
}
