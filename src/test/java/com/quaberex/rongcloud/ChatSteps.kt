package com.quaberex.rongcloud

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralatec.commontool.utils.LiveDataBus
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.ConversationListFragment
import com.quaberex.rongcloud.chat.service.MusicService
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.SplashActivity
import java.time.Duration
import java.util.IdentityHashMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.backend.StandInBackend
import testsupport.AppDriver

/**
 * The steps the chat tests share: a fresh backend (its consultations each have a RongCloud group with a
 * few messages), the pharmacist's way in to the main screen, and finding views on the chat screens.
 */
object ChatSteps {
    const val PHARMACIST = "pha-1001"

    /** The new-order sound the main screen plays through MusicService (a fresh service each [start]). */
    lateinit var music: MusicService.MyBinder

    fun start(): StandInBackend {
        val backend = AppDriver.startBackend()
        // A fresh start of the app: no user, and no events left on the app-wide bus by an earlier test.
        UserInfoManager.clearUserInfo()
        val bus = LiveDataBus::class.java.getDeclaredField("bus").apply { isAccessible = true }
        (bus.get(LiveDataBus) as MutableMap<*, *>).clear()
        // The main screen binds MusicService; Robolectric hands a bound connection the service's real binder.
        val app = RuntimeEnvironment.getApplication()
        // Robolectric plays no audio: it needs to be told how long the new-order sound lasts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.neworder}"), ShadowMediaPlayer.MediaInfo(1500, 0))
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        music = service.onBind(Intent(app, MusicService::class.java)) as MusicService.MyBinder
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), music)
        // The chat screen asks for these at open; granted, it goes on without the system's prompt.
        shadowOf(app).grantPermissions(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
        return backend
    }

    /** Boots from the launcher, agrees, logs in as 李明 at 城东社区卫生服务中心; returns the main screen. */
    fun loginToMain(): MainActivity {
        val splash = launch(SplashActivity::class.java)
        AppDriver.tap(splash, "同意")
        val login = next(splash)
        AppDriver.type(login, "请输入手机号", "13800000001")
        AppDriver.type(login, "请输入密码", "Abc@123456")
        AppDriver.tap(login, "我已阅读并同意")
        AppDriver.tap(login, "登录")
        if (AppDriver.screen(login).contains("城东社区卫生服务中心")) tapRow(login, "城东社区卫生服务中心")
        AppDriver.settle()
        val main = next(login)
        check(main is MainActivity) { "login did not reach the main screen:\n" + AppDriver.screen(main) }
        return main
    }

    /** Ends a test: the screens it opened are destroyed (as when the user leaves them) and the backend stops. */
    fun finish(backend: StandInBackend) {
        for (screen in controllers.keys.toList().reversed()) {
            controllers.remove(screen)!!.pause().stop().destroy()
        }
        AppDriver.settle(200)
        backend.stop()
    }

    /** Taps the nearest clickable view holding the visible text [text] (spaces around it ignored; a dialog's first). */
    fun tapRow(activity: Activity, text: String) {
        val roots = listOfNotNull(AppDriver.openDialog()?.window?.decorView, activity.window.decorView)
        val label = roots.firstNotNullOfOrNull { root ->
            views(root, TextView::class.java).firstOrNull { it.text.toString().trim() == text }
        } ?: error("nothing shows \"$text\" on ${activity.javaClass.simpleName}:\n${AppDriver.screen(activity)}")
        var view: View = label
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: error("\"$text\" sits in nothing clickable")
        view.performClick()
        AppDriver.settle()
    }

    /** The chat tab of the main screen. */
    fun chatTab(main: Activity): View =
        (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ConversationListFragment>()
            .first { it.view != null }.requireView()

    /** The chat tab's list of consultation sessions. */
    fun sessionList(main: Activity): RecyclerView = chatTab(main).findViewById(R.id.recyclerView)

    /** The texts of the chat tab's rows, top to bottom (the list is scrolled through to read them all). */
    fun sessionRows(main: Activity): List<List<String>> {
        val list = sessionList(main)
        val rows = ArrayList<List<String>>()
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            AppDriver.settle(100)
            rows += AppDriver.texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
        }
        list.scrollToPosition(0)
        AppDriver.settle(100)
        return rows
    }

    /** The row of patient [name] in the chat tab. */
    fun sessionRow(main: Activity, name: String): List<String> =
        sessionRows(main).firstOrNull { name in it } ?: error("no row of $name in the chat tab")

    /** Scrolls the chat tab's list until the row of patient [name] shows, and taps it; returns the chat screen. */
    fun openChat(main: Activity, name: String): Activity {
        val list = sessionList(main)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            AppDriver.settle(100)
            if (AppDriver.texts(list).contains(name)) {
                tapRow(main, name)
                return next(main)
            }
        }
        error("no row of $name in the chat tab: " + AppDriver.texts(list))
    }

    private val controllers = IdentityHashMap<Activity, ActivityController<out Activity>>()

    /** Launches the activity [from] started last (kept, so that [leave] can take it through pause to destroy). */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        return launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent()): T {
        val controller = Robolectric.buildActivity(cls, Intent(intent).setClass(RuntimeEnvironment.getApplication(), cls)).setup()
        controllers[controller.get()] = controller
        AppDriver.settle()
        return controller.get()
    }

    /** The user leaves [screen] (back): it is paused, stopped and destroyed; a result it set goes to [to]. */
    fun leave(screen: Activity, to: Activity? = null) {
        val controller = controllers.remove(screen) ?: error("${screen.javaClass.simpleName} was not opened by ChatSteps")
        screen.finish()
        controller.pause().stop().destroy()
        if (to != null) {
            shadowOf(to).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
        AppDriver.settle()
    }

    /** Lets [millis] of the main looper's clock pass (debounces, delayed posts, animations), then settles. */
    fun passTime(millis: Long = 1000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        AppDriver.settle(300)
    }

    /** The visible views under [root] that are of type [type]. */
    fun <T : View> views(root: View, type: Class<T>): List<T> {
        val out = ArrayList<T>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (type.isInstance(v)) out += type.cast(v)!!
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
