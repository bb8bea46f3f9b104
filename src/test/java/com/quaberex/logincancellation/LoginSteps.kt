/*
 * Helpers that the login, reset, session and update tests share. start() brings up the backend and
 * can give consent, and the two checks read Robolectric's records of toasts and started
 * activities. Both checks wait before they assert, because the app answers after its requests
 * return.
 */
package com.quaberex.logincancellation

import android.app.Activity
import app.push.PrivacyPrefs
import com.quaberex.logincancellation.login.LoginActivity
import com.ralvarel.pharmacist.AppContext
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import testsupport.AppDriver

/** What the login tests share beside AppDriver's steps: a start past the splash, and checks on toasts and started screens. */
object LoginSteps {
    /** A fresh stand-in backend; with [agree], the consent the splash asks for is given and the app's tasks start. */
    fun start(agree: Boolean = true): StandInBackend {
        val backend = AppDriver.startBackend()
        if (agree) {
            // Storing consent and starting the tasks here skips the splash's prompt, so with
            // agree=false the test must tap through the splash itself.
            val app = RuntimeEnvironment.getApplication() as AppContext
            PrivacyPrefs.getInstance(app).setPrivacyAgreed(true)
            app.startTask()
        }
        return backend
    }

    fun openLogin(): LoginActivity = AppDriver.launch(LoginActivity::class.java)

    /** Waits for the toast [expected], checks it, and forgets it so the next check waits for a new one. */
    fun assertToast(expected: String) {
        // Waiting first and only then asserting gives a failure that names the toast actually
        // shown, not just a timeout.
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == expected }
        assertEquals(expected, ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
    }

    /** Waits up to [millis] until [from] has started an activity; its class name, or null. */
    fun started(from: Activity, millis: Long = 20000): String? {
        // peekNextStartedActivity leaves the intent queued, so a later AppDriver.follow or
        // nextStartedActivity can still take it. With millis 0 the check runs once without
        // waiting, which is how tests assert that nothing was started.
        if (millis > 0) AppDriver.waitFor(millis) { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).peekNextStartedActivity()?.component?.className
    }
}
