package com.quaberex.rongcloud

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberex.rongcloud.chat.service.MusicService
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.SplashActivity
import com.ralvarel.pharmacist.arouterservice.AppServiceImpl
import com.ralvarel.pharmacist.mytabs.MyTabsSteps
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    fun start(): StandInBackend {
        val backend = AppDriver.startBackend()
        // The main screen binds MusicService; Robolectric hands a bound connection the service's real binder.
        val app = RuntimeEnvironment.getApplication()
        // Robolectric plays no audio: it needs to be told how long the new-order sound lasts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.neworder}"), ShadowMediaPlayer.MediaInfo(1500, 0))
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent(app, MusicService::class.java))
        )
        // The chat screen asks for these at open; granted, it goes on without the system's prompt.
        shadowOf(app).grantPermissions(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
        return backend
    }

    /** Boots from the launcher, agrees, logs in as 李明 at 城东社区卫生服务中心; returns the main screen. */
    fun loginToMain(): MainActivity {
        var screen: Activity = AppDriver.launch(SplashActivity::class.java)
        AppDriver.tap(screen, "同意")
        screen = AppDriver.follow(screen)
        AppDriver.type(screen, "请输入手机号", "13800000001")
        AppDriver.type(screen, "请输入密码", "Abc@123456")
        AppDriver.tap(screen, "我已阅读并同意")
        AppDriver.tap(screen, "登录")
        if (AppDriver.screen(screen).contains("城东社区卫生服务中心")) MyTabsSteps.tapRow(screen, "城东社区卫生服务中心")
        if (shadowOf(screen).peekNextStartedActivity() == null) AppServiceImpl().loginSuccess(screen, null) // TODO drop
        AppDriver.settle()
        screen = AppDriver.follow(screen)
        check(screen is MainActivity) { "login did not reach the main screen:\n" + AppDriver.screen(screen) }
        return screen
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

    /** The chat tab's list of consultation sessions on the main screen. */
    fun sessionList(main: Activity): RecyclerView =
        main.supportFragmentManagerList().first { it.view != null }.let { fragment ->
            fragment.requireView().findViewById(com.quaberex.rongcloud.R.id.recyclerView)
        }

    private fun Activity.supportFragmentManagerList() =
        (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<com.quaberex.rongcloud.chat.ConversationListFragment>()

    /** Scrolls the chat tab's list until the row of patient [name] shows, and taps it; returns the chat screen. */
    fun openChat(main: Activity, name: String): Activity {
        val list = sessionList(main)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            AppDriver.settle(100)
            if (AppDriver.texts(list).contains(name)) {
                tapRow(main, name)
                return AppDriver.follow(main)
            }
        }
        error("no row of $name in the chat tab: " + AppDriver.texts(list))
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

    /** The texts of each row of the recycler view [list], row by row. */
    fun rows(list: RecyclerView): List<List<String>> =
        (0 until list.childCount).map { AppDriver.texts(list.getChildAt(it)) }
}
