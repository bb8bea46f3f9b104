/*
 * Acts as a runnable entry point rather than an assertion test: one test method reads start.*
 * system properties and drives the app step by step. It optionally logs in, then either keeps the
 * main screen or clears the started screens, dialog and event bus and launches a named activity
 * with extras built from start.extras. Each step in start.steps acts on the current screen, and
 * then AppDriver.follow moves to whatever activity that step opened. Every screen is printed along
 * the way. The backend is stopped only when all steps run without throwing.
 */
package com.ralvarel.pharmacist

import android.app.Activity
import android.content.Intent
import com.ralvarel.pharmacist.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppDriver

/**
 * The start command (see README), not a test: starts the stand-in backend, boots the app from its
 * manifest under Robolectric (AppContext, then the launcher SplashActivity, or the activity named by
 * -Dstart.activity with -Dstart.extras), runs the steps of -Dstart.steps and prints what the screen shows.
 * With -Dstart.login="phone/password" the user first logs in from the launcher (AppDriver.loginToMain:
 * consent, the login screen, the hospital 城东社区卫生服务中心 when the account has several), then the
 * activity of -Dstart.activity starts as after a restart of the app, or the main screen stays.
 *   -Dstart.login="13800000001/Abc@123456"
 *   -Dstart.extras="key=value;count:int=2;images:list=a.png,b.png"
 *   -Dstart.steps="tap:同意;type:请输入手机号=13800000001;tap:登录"
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Integer.getInteger reads start.port as an int and gives 0 when it is not set.
        val backend = AppDriver.startBackend(Integer.getInteger("start.port", 0))
        println("stand-in backend: ${backend.baseUrl()}")
        val login = System.getProperty("start.login").orEmpty()
        val name = System.getProperty("start.activity").orEmpty()
        // Splitting with limit 2 keeps any later '/' in the password, so "p/a/b" logs in as p with
        // password "a/b". A value with no '/' leaves it[1] out of range and throws.
        val main = if (login.isEmpty()) null else login.split('/', limit = 2).let { AppDriver.loginToMain(it[0], it[1]) }
        // When someone logged in and named no activity, the main screen is used as it is.
        // Otherwise the named activity, or the splash screen when none is named, is launched.
        var screen: Activity = if (main != null && name.isEmpty()) main else {
            if (main != null) {
                println(AppDriver.screen(main))
                // As a restart of the app with the stored user: the login's screens and dialog close
                // and the new process starts with an empty event bus.
                AppDriver.forgetStarted()
                AppDriver.openDialog()?.dismiss()
                AppDriver.leaveAll()
                AppDriver.emptyBus()
            }
            // Class.forName needs a fully qualified class name, and asSubclass throws
            // ClassCastException for a class that is not an Activity.
            val cls = (if (name.isEmpty()) SplashActivity::class.java else Class.forName(name))
                .asSubclass(Activity::class.java)
            AppDriver.follow(AppDriver.launch(cls, extras(System.getProperty("start.extras").orEmpty())))
        }
        println(AppDriver.screen(screen))
        for (step in System.getProperty("start.steps").orEmpty().split(';').filter { it.isNotBlank() }) {
            // The verb is what comes before the first ':' and the rest is the argument. For
            // example "type:a:b=c" gives the verb type and the argument "a:b=c".
            val (verb, arg) = step.split(':', limit = 2)
            when (verb) {
                "tap" -> AppDriver.tap(screen, arg)
                "type" -> arg.split('=', limit = 2).let { AppDriver.type(screen, it[0], it[1]) }
                "back" -> screen.onBackPressed()
                else -> error("unknown step $step")
            }
            // Following after every step means the next step acts on the newly opened screen, if
            // there is one.
            screen = AppDriver.follow(screen)
            println("> $step\n" + AppDriver.screen(screen))
        }
        backend.stop()
    }

    /**
     * Items are separated by ';' and each item is key=value. A :int suffix gives an int extra, so
     * "count:int=2" puts 2 under count. A :list suffix gives a string list split on ',', so
     * "images:list=a.png,b.png" puts two entries under images. An item without '=' throws when it
     * is destructured.
     */
    private fun extras(spec: String) = Intent().apply {
        for (item in spec.split(';').filter { it.isNotBlank() }) {
            val (key, value) = item.split('=', limit = 2)
            when {
                key.endsWith(":int") -> putExtra(key.removeSuffix(":int"), value.toInt())
                key.endsWith(":list") -> putStringArrayListExtra(key.removeSuffix(":list"), ArrayList(value.split(',')))
                else -> putExtra(key, value)
            }
        }
    }
}
