/*
 * Logs in, then makes Robolectric's ConnectivityManager report no active network and sends the
 * connectivity-change broadcast. After settling, the activity that main starts must be
 * NoNetWorkTipActivity showing its unavailable-network text. Clicking its iv_left arrow must
 * finish it. The backend is started before the test and stopped after it.
 */
package com.ralvarel.pharmacist.activity.common

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.ralvarel.pharmacist.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend
import testsupport.AppDriver

/**
 * J22: the main screen hears that the network is gone and shows the tip screen; its back arrow closes it.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLossTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun offlineOpensTheTipScreen() {
        val main = AppDriver.loginToMain()
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The state is changed before the broadcast so that it already reads as offline when the
        // broadcast is handled.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        // settle runs the main looper so the broadcast is delivered and the tip screen is started
        // before follow looks for it.
        AppDriver.settle()
        val tip = AppDriver.follow(main)
        assertTrue(AppDriver.screen(tip), tip is NoNetWorkTipActivity)
        assertTrue(AppDriver.screen(tip).contains("网络连接不可用"))
        tip.findViewById<View>(R.id.iv_left).performClick()
        assertTrue(tip.isFinishing)
    }
}
