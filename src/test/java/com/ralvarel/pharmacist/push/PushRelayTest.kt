/*
 * Launches the two push relay activities and follows the chain of activities they start. A vendor
 * push with messageType "1" ends on PrescriptionDetailExamineActivity carrying the guid. A
 * RongCloud push ends on MainActivity with its pager on the second page. setUp logs in first and
 * then drops the intents the login left queued, so follow sees only what the relay starts.
 */
package com.ralvarel.pharmacist.push

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.PrescriptionDetailExamineActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.StandInBackend
import testsupport.AppDriver

/**
 * J21: a tapped push notification reaches the splash through its relay, which routes it as J5 says
 * (a logged-in user).
 */
@RunWith(RobolectricTestRunner::class)
class PushRelayTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        AppDriver.login()
        // Without this, the main-screen intent that login queued would be the first one follow
        // launched.
        AppDriver.forgetStarted()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun vendorPushOpensThePrescriptionReview() {
        // custom goes in as a JSON string nested inside body, not as a JSON object.
        val custom = JSONObject().put("messageType", "1").put("guid", "RX001").toString()
        val body = JSONObject().put("custom", custom).toString()
        val relay = AppDriver.launch(MfrMessageActivity::class.java, Intent().putExtra("body", body))
        assertTrue(relay.isFinishing)
        val end = AppDriver.follow(relay)
        assertTrue(AppDriver.screen(end), end is PrescriptionDetailExamineActivity)
        // The guid must appear as the value of some extra; its key is not pinned down.
        assertTrue(end.intent.extras!!.keySet().any { end.intent.extras!!.get(it) == "RX001" })
    }

    @Test
    fun rongPushOpensTheChatTab() {
        val relay = AppDriver.launch(RongNewMessageActivity::class.java)
        assertTrue(relay.isFinishing)
        val main = AppDriver.follow(relay)
        assertTrue(AppDriver.screen(main), main is MainActivity)
        // A longer settle than the default 1200 ms, so work timed up to 2100 ms after the launch
        // has run before the page is read.
        AppDriver.settle(2100)
        assertEquals(1, pagerOf(main.window.decorView)!!.currentItem)
    }

    /**
     * Depth-first search that returns the first ViewPager under v, or null if there is none.
     */
    private fun pagerOf(v: View): ViewPager? {
        if (v is ViewPager) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) pagerOf(v.getChildAt(i))?.let { return it }
        return null
    }
}
