/*
 * Holds, in one singleton shared by all tests, the state that drives a test: the backend that is
 * running, the activity controllers opened since the last startBackend, the time each view was
 * last tapped, and the MusicService binder. startBackend resets all of these and must come first.
 * launch and follow add controllers, and leave, recreate and leaveAll look them up by identity.
 * Every user action ends in settle, which runs the paused main looper. It reads the app's OkHttp
 * dispatcher by reflection to judge when no call is out, and only then jumps the looper's clock
 * ahead to its next timed task.
 */
package testsupport

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.net.MyRetrofitClient
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.service.MusicService
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.SplashActivity
import io.rong.standin.RongCloudServer
import java.time.Duration
import java.util.WeakHashMap
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import standin.backend.StandInBackend

/**
 * Drives the app under Robolectric as a user would: starts the stand-in backend and points the app
 * at it, launches activities, follows the activities they start, taps and types by visible text,
 * and reads what the screen shows. Every test that drives the app calls [startBackend] first.
 */
object AppDriver {
    /**
     * The backend started last. Kept so that the next startBackend stops it even if a test never
     * did.
     */
    private var current: StandInBackend? = null

    /** The screens launched since [startBackend], oldest first, kept so that [leave] can close them. */
    private val opened = ArrayList<ActivityController<out Activity>>()

    /** When (wall clock) each view was last tapped through this driver. */
    private val lastTap = WeakHashMap<View, Long>()

    /** The binder of the MusicService the main screen binds (a fresh service each [startBackend]). */
    lateinit var music: MusicService.MyBinder
        private set

    /**
     * A fresh stand-in backend (and RongCloud server side) on [port] (0: a free one); the app's base
     * URL points at it. Also what a fresh install in a new process gives the app and Robolectric's
     * shared JVM does not: no stored user, an empty event bus, the length of the new-order sound
     * (Robolectric plays no audio), the MusicService binder for bindService (Robolectric hands it
     * over only when told), and the permissions the chat screen asks for at open.
     */
    fun startBackend(port: Int = 0): StandInBackend {
        // Stops the previous backend, if any, before a new one takes a port.
        current?.stop()
        RongCloudServer.reset()
        val backend = StandInBackend.start(port)
        current = backend
        // Set before any activity is launched, so the app's first request already goes to this
        // backend's URL.
        System.setProperty("pharmacy.baseUrl", backend.baseUrl())
        // Earlier controllers are forgotten here, not destroyed; only leave and leaveAll destroy
        // them.
        opened.clear()
        lastTap.clear()
        // UserInfoManager keeps the last user in memory.
        UserInfoManager.clearUserInfo()
        emptyBus()
        val app = RuntimeEnvironment.getApplication()
        // A duration of 1500 ms and a preparation delay of 0 for the new-order sound's resource
        // URI.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${app.packageName}/${com.quaberex.rongcloud.R.raw.neworder}"),
            ShadowMediaPlayer.MediaInfo(1500, 0)
        )
        // A new service instance each time. Its binder is registered so that a bindService for
        // that component receives it.
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        music = service.onBind(Intent(app, MusicService::class.java)) as MusicService.MyBinder
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), music)
        shadowOf(app).grantPermissions(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
        return backend
    }

    /**
     * Empties the app's event bus, as a new process starts with one: its keys live in a static map
     * that outlasts the activities of earlier tests (a second MainActivity on the same bus crashes:
     * its capture-less observer cannot observe a second lifecycle).
     */
    fun emptyBus() {
        // Reflection on LiveDataBus's private static field bus. If that field is renamed, this
        // throws NoSuchFieldException and every test that starts a backend fails.
        val bus = LiveDataBus::class.java.getDeclaredField("bus").apply { isAccessible = true }
        (bus.get(LiveDataBus) as MutableMap<*, *>).clear()
    }

    /** How long (ms) no call of the app is out, the clock in step, before [settle] may call the app idle. */
    private const val QUIET_AFTER = 150L

    /**
     * Runs the main looper for up to [millis] of its clock while background work (HTTP calls, the
     * threads they hand on to) comes back to it. The looper's clock goes in step with the wall
     * clock until no call of the app has been out for a while; then, with nothing due, it goes
     * straight to the next task timed within [millis] (a delayed post, a countdown's tick, a
     * coroutine's delay) and goes in step again after it; it ends when nothing more is timed:
     * the app is idle.
     */
    fun settle(millis: Long = 1200) = run(millis, untilIdle = true)

    /** Lets [millis] pass on the wall clock, the looper's clock in step: what a user waiting does. */
    private fun pause(millis: Long) = run(millis, untilIdle = false)

    /**
     * Each pass runs the tasks that are due. It returns once the looper's uptime reaches end, even
     * with calls still out. quiet counts the milliseconds since a call was last seen out. Example:
     * settle(1200) after a response arrives. About fifteen 10 ms passes bring quiet to 150. If a
     * delayed post is due 500 ms ahead, idleFor jumps straight there and quiet restarts from 0, so
     * another 150 ms of real time must pass before the next jump.
     */
    private fun run(millis: Long, untilIdle: Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        // End is measured on the looper's uptime clock, which this loop advances, not on the wall
        // clock.
        val end = SystemClock.uptimeMillis() + millis
        var wall = System.nanoTime()
        var quiet = 0L
        while (true) {
            looper.idle()
            val now = SystemClock.uptimeMillis()
            if (now >= end) return
            if (callsOut() > 0) quiet = 0
            if (untilIdle && quiet >= QUIET_AFTER && looper.isIdle) {
                val next = looper.nextScheduledTaskTime.toMillis()
                // A zero result from nextScheduledTaskTime means nothing is scheduled. Either that
                // or a task later than end ends the run.
                if (next <= 0 || next > end) return
                looper.idleFor(Duration.ofMillis(maxOf(0L, next - now)))
                quiet = 0
                wall = System.nanoTime()
                continue
            }
            Thread.sleep(10)
            // Whole milliseconds only. wall moves forward by exactly those, so the leftover
            // fraction counts toward the next pass.
            val passed = (System.nanoTime() - wall) / 1_000_000
            wall += passed * 1_000_000
            // Capped at end - now, so the looper's clock never runs past end.
            looper.idleFor(Duration.ofMillis(minOf(passed, end - now)))
            // A long step (the JVM paused, e.g. for GC) counts as one short one: the app's other threads paused too.
            quiet += minOf(passed, 20L)
        }
    }

    /**
     * Looked up once, on first use. The field is static, so get(null) reads it.
     */
    private val clientField by lazy {
        MyRetrofitClient::class.java.getDeclaredField("client").apply { isAccessible = true }
    }

    /** The calls running or queued in the OkHttp client the app built last (MyRetrofitClient's). */
    private fun callsOut(): Int {
        // Null until the app has built its client, which counts as 0 calls out. Before the first
        // request, settle can therefore treat the app as quiet at once.
        val client = clientField.get(null) as OkHttpClient? ?: return 0
        return client.dispatcher.runningCallsCount() + client.dispatcher.queuedCallsCount()
    }

    /** Settles until [condition] holds; fails with what the screen shows after [timeout] ms. */
    fun waitFor(timeout: Long = 20000, condition: () -> Boolean) {
        // The timeout is measured on the wall clock, not the looper's. Each round settles 100 ms
        // of looper time and checks condition again.
        val end = System.currentTimeMillis() + timeout
        while (!condition()) {
            if (System.currentTimeMillis() >= end) {
                throw AssertionError("waited $timeout ms in vain; " + (top()?.let { screen(it) } ?: "no screen"))
            }
            settle(100)
        }
    }

    /** The screen launched last that is still open. */
    private fun top(): Activity? =
        opened.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed } ?: opened.lastOrNull()?.get()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        // Copies the given intent, so the caller's intent is not changed. setClass replaces any
        // component it named.
        val start = Intent(intent ?: Intent()).setClass(RuntimeEnvironment.getApplication(), cls)
        // setup() takes the activity through create, start, resume and visible before the settle.
        val controller = Robolectric.buildActivity(cls, start).setup()
        opened += controller
        settle()
        return controller.get()
    }

    /**
     * Launches, one after another, the activities that [from] started; returns the last one. A
     * started intent that names no activity (a permission request, a dial, a web page) is skipped.
     */
    fun follow(from: Activity): Activity {
        var top = from
        while (true) {
            // Checks the top activity's own queue first, then the application's. Both reads pop
            // the intent, so each one is launched once. The loop ends when both queues are empty.
            val next = shadowOf(top).nextStartedActivity
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: return top
            // An intent with no component has already been popped, so skipping it drops it for
            // good.
            val component = next.component ?: continue
            top = launch(Class.forName(component.className).asSubclass(Activity::class.java), next)
        }
    }

    /** Drops the activities started so far that no step follows. */
    fun forgetStarted() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Pops until the queue is empty.
        while (app.nextStartedActivity != null) continue
    }

    /** The user leaves [screen] (back): it is paused, stopped and destroyed; a result it set goes to [to]. */
    fun leave(screen: Activity, to: Activity? = null) {
        // Matched by identity, so a recreated screen is still found through its controller.
        val controller = opened.firstOrNull { it.get() === screen }
            ?: error("${screen.javaClass.simpleName} was not opened by AppDriver")
        opened.remove(controller)
        // finish() comes before the lifecycle calls, so isFinishing is already true in the
        // activity's onPause and onDestroy.
        screen.finish()
        controller.pause().stop().destroy()
        if (to != null) {
            // The result is delivered to to as the answer to the request made with screen's own
            // intent.
            shadowOf(to).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
        settle()
    }

    /** A rotation of [screen]: it is made anew from its saved state, the dialogs it shows with it; returns the new one. */
    fun recreate(screen: Activity): Activity {
        val controller = opened.firstOrNull { it.get() === screen }
            ?: error("${screen.javaClass.simpleName} was not opened by AppDriver")
        // The controller stays in opened and get() now returns the new instance, so a later leave
        // or recreate finds it.
        controller.recreate()
        settle()
        return controller.get()
    }

    /** Ends a test's screens: each one launched since [startBackend], newest first, is paused, stopped and destroyed. */
    fun leaveAll() {
        // Newest first, so each screen is destroyed before the one it was opened from.
        for (controller in opened.reversed()) controller.pause().stop().destroy()
        opened.clear()
        settle(200)
    }

    /**
     * Only the latest dialog, and only while it shows. A dialog behind another one is not found.
     */
    fun openDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The root views the user sees: an open dialog's window first, then the activity's. */
    private fun roots(activity: Activity): List<View> =
        listOfNotNull(openDialog()?.window?.decorView, activity.window.decorView)

    /** The visible views under [root] that are of type [type]. */
    fun <T : View> views(root: View, type: Class<T>): List<T> {
        val out = ArrayList<T>()
        fun walk(v: View) {
            // isShown is false when the view or any ancestor is hidden, so the whole hidden
            // subtree is skipped.
            if (!v.isShown) return
            if (type.isInstance(v)) out += type.cast(v)!!
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(root: View): List<String> = views(root, TextView::class.java).mapNotNull { v ->
        when {
            // Fields are bracketed, showing their hint when empty: an empty field hinted 请输入密码
            // prints "[请输入密码]". Blank plain texts are dropped.
            v is EditText -> if (v.text.isNullOrEmpty()) "[${v.hint ?: ""}]" else "[${v.text}]"
            v.text.isNullOrBlank() -> null
            else -> v.text.toString()
        }
    }

    /** What the screen shows: the activity, an open dialog's texts, the visible texts, the last toast. */
    fun screen(activity: Activity): String = buildString {
        appendLine("activity: ${activity.javaClass.name}")
        openDialog()?.let { appendLine("dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
        appendLine("texts: " + texts(activity.window.decorView).joinToString(" | "))
        ShadowToast.getTextOfLatestToast()?.let { appendLine("toast: $it") }
    }

    /**
     * Taps [text] where a finger would: on the nearest view that takes clicks among the visible view
     * showing it (spaces around it aside) and its ancestors, in an open dialog first.
     */
    fun tap(activity: Activity, text: String) {
        // The dialog's root is searched first, so a label in an open dialog wins over the same
        // text behind it. Text is compared trimmed, and the first match in traversal order is
        // used.
        val label = roots(activity).firstNotNullOfOrNull { root ->
            views(root, TextView::class.java).firstOrNull { it.text.toString().trim() == text }
        } ?: error("nothing shows \"$text\" on ${activity.javaClass.simpleName}:\n${screen(activity)}")
        var view: View = label
        // Climbs from the label until a clickable view is found, so a label inside a clickable row
        // taps the row. At the window root the parent is no longer a View and this errors.
        while (!view.isClickable) {
            view = view.parent as? View ?: error("\"$text\" sits in nothing clickable:\n${screen(activity)}")
        }
        tap(view)
    }

    /** Taps the row at adapter position [position] of [list], as a finger on the row would. */
    fun tapRow(list: RecyclerView, position: Int) {
        // Scrolls first because findViewHolderForAdapterPosition only finds rows that are laid
        // out; the settle gives the layout time to run.
        list.scrollToPosition(position)
        settle(200)
        val row = list.findViewHolderForAdapterPosition(position)?.itemView
            ?: error("no row $position in a list of ${list.adapter?.itemCount}")
        tap(row)
    }

    /**
     * A finger's tap on [view], then what it sets off. A finger does not tap one view twice within
     * a second: the app drops a second tap within 800 ms of the first by the wall clock.
     */
    fun tap(view: View) {
        // Waits out the rest of a second since the last tap. Example: a tap 300 ms ago gives
        // pause(700). After more than a second the argument is negative and run returns at once.
        lastTap[view]?.let { pause(1000 - (System.currentTimeMillis() - it)) }
        // Recorded before the click, so the wait is measured from tap to tap.
        lastTap[view] = System.currentTimeMillis()
        view.performClick()
        settle()
    }

    /** Types [value] into the visible field whose hint (or current text) is [field]. */
    fun type(activity: Activity, field: String, value: String) {
        val view = roots(activity).firstNotNullOfOrNull { root ->
            views(root, EditText::class.java).firstOrNull { it.hint?.toString() == field || it.text.toString() == field }
        } ?: error("no field \"$field\" on ${activity.javaClass.simpleName}:\n${screen(activity)}")
        view.setText(value)
        // Lets the field's text watchers and any request they start run.
        settle(200)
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
        // The down event is at start, each move 10 ms later than the one before, and the up event
        // at start + 100. The point moves in a straight line: swipeLeft on a view 1000 px wide
        // gives x = 900 + (100 - 900) × 0.5 = 500 at the halfway event.
        fun event(action: Int, part: Float) =
            MotionEvent.obtain(start, start + (part * 100).toLong(), action,
                fromX + (toX - fromX) * part, fromY + (toY - fromY) * part, 0).also {
                view.dispatchTouchEvent(it)
                // Recycled straight after dispatch, so a view must not hold on to the event.
                it.recycle()
            }
        event(MotionEvent.ACTION_DOWN, 0f)
        for (i in 1..10) event(MotionEvent.ACTION_MOVE, i / 10f)
        event(MotionEvent.ACTION_UP, 1f)
        // Runs frames so the scroll or page turn the drag set off can finish.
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
        // 60 frames of 16 ms each, 960 ms of looper time, with computeScroll on every view after
        // each frame.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            compute(root)
        }
        settle(100)
    }

    /** Fills phone and password on the login screen, ticks the agreement box and taps 登录. */
    fun loginByPassword(login: Activity, phone: String, password: String) {
        type(login, "请输入手机号", phone)
        type(login, "请输入密码", password)
        tap(login, "我已阅读并同意")
        tap(login, "登录")
    }

    /**
     * The user's way in from the launcher: SplashActivity, 同意, the login screen, [phone] and
     * [password], the agreement box, 登录, and [hospital] on the sheet when the account has several.
     * Returns the login screen, which has stored the user and asked for the main screen.
     */
    fun login(phone: String = "13800000001", password: String = "Abc@123456", hospital: String = "城东社区卫生服务中心"): Activity {
        val splash = launch(SplashActivity::class.java)
        tap(splash, "同意")
        val login = follow(splash)
        loginByPassword(login, phone, password)
        // The hospital sheet is only handled when the screen shows 机构选择.
        if (screen(login).contains("机构选择")) tap(login, hospital)
        // Peeks without popping, so the queued main-screen intent stays for follow to launch.
        waitFor { UserInfoManager.token != null && shadowOf(login).peekNextStartedActivity() != null }
        return login
    }

    /** [login], then the main screen it opens. */
    fun loginToMain(phone: String = "13800000001", password: String = "Abc@123456", hospital: String = "城东社区卫生服务中心"): MainActivity {
        // Launches whatever the login screen started and ends on the last activity in that chain.
        val main = follow(login(phone, password, hospital))
        if (main !is MainActivity) throw AssertionError("login did not reach the main screen:\n" + screen(main))
        return main
    }
}
