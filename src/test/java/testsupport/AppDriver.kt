package testsupport

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import io.rong.standin.RongCloudServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend

/**
 * Drives the app under Robolectric as a user would: starts the stand-in backend and points the app
 * at it, launches activities, follows the activities they start, taps and types by visible text,
 * and reads what the screen shows.
 */
object AppDriver {
    private var current: StandInBackend? = null

    /** A fresh stand-in backend (and RongCloud server side) on a free port; the app's base URL points at it. */
    fun startBackend(port: Int = 0): StandInBackend {
        current?.stop()
        RongCloudServer.reset()
        return StandInBackend.start(port).also {
            current = it
            System.setProperty("pharmacy.baseUrl", it.baseUrl())
        }
    }

    /** Runs the main looper while background work (HTTP calls, coroutines) comes back to it. */
    fun settle(millis: Long = 1200) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + millis
        do {
            looper.idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        looper.idle()
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val start = Intent(intent ?: Intent()).setClass(RuntimeEnvironment.getApplication(), cls)
        val activity = Robolectric.buildActivity(cls, start).setup().get()
        settle()
        return activity
    }

    /** Launches, one after another, the activities that [from] started; returns the last one. */
    fun follow(from: Activity): Activity {
        var top = from
        while (true) {
            val next = shadowOf(top).nextStartedActivity
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: return top
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            top = launch(cls, next)
        }
    }

    fun openDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The root views the user sees: an open dialog's window first, then the activity's. */
    private fun roots(activity: Activity): List<View> =
        listOfNotNull(openDialog()?.window?.decorView, activity.window.decorView)

    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is EditText) {
                out += if (v.text.isNullOrEmpty()) "[${v.hint ?: ""}]" else "[${v.text}]"
            } else if (v is TextView && !v.text.isNullOrBlank()) {
                out += v.text.toString()
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** What the screen shows: the activity, an open dialog's texts, the visible texts, the last toast. */
    fun screen(activity: Activity): String = buildString {
        appendLine("activity: ${activity.javaClass.name}")
        openDialog()?.let { appendLine("dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
        appendLine("texts: " + texts(activity.window.decorView).joinToString(" | "))
        ShadowToast.getTextOfLatestToast()?.let { appendLine("toast: $it") }
    }

    private fun find(activity: Activity, match: (View) -> Boolean): View? {
        fun walk(v: View): View? {
            if (!v.isShown) return null
            if (match(v)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return roots(activity).firstNotNullOfOrNull { walk(it) }
    }

    /** Taps the visible view whose text is [text] (a dialog's first). */
    fun tap(activity: Activity, text: String) {
        val view = find(activity) { it is TextView && it.text.toString() == text }
            ?: error("nothing shows \"$text\" on ${activity.javaClass.simpleName}:\n${screen(activity)}")
        view.performClick()
        settle()
    }

    /** Types [value] into the visible field whose hint (or current text) is [field]. */
    fun type(activity: Activity, field: String, value: String) {
        val view = find(activity) {
            it is EditText && (it.hint?.toString() == field || it.text.toString() == field)
        } as EditText? ?: error("no field \"$field\" on ${activity.javaClass.simpleName}:\n${screen(activity)}")
        view.setText(value)
        settle(200)
    }
}
