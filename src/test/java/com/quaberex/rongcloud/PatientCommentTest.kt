/*
 * Checks the patient-evaluation screen opened from the main screen: its tag chips with counts, the
 * rows each tag leaves, loading past the last page, and the confirm-then-dial flow of the service
 * phone. setUp starts the backend, logs in, taps 患者评价 and keeps the screen that opened in
 * comments. Every helper reads views of that screen, so setUp must run before them. tearDown
 * leaves all screens before it stops the backend.
 */
package com.quaberex.rongcloud

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberex.rongcloud.chat.evaluate.PatientCommentActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.StandInBackend
import testsupport.AppDriver

/** 患者评价 from the my-info tab: the pharmacist's evaluations, filtered by tag, and the service phone. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class PatientCommentTest {
    private lateinit var backend: StandInBackend
    private lateinit var comments: Activity

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        val main = AppDriver.loginToMain()
        AppDriver.tap(main, "患者评价")
        comments = AppDriver.follow(main)
        assertTrue(comments is PatientCommentActivity)
    }

    @After
    fun tearDown() {
        AppDriver.leaveAll()
        backend.stop()
    }

    /**
     * Tag labels read as name, two spaces, count, as in "解答清晰  2", so assertions and taps must use
     * that exact spacing.
     */
    private fun tags() = AppDriver.texts(comments.findViewById(R.id.recyclerView_tag))

    /** The tag chip shown disabled: the chosen one. */
    private fun chosenTag() = AppDriver.views(comments.findViewById(R.id.recyclerView_tag), TextView::class.java)
        .filter { !it.isEnabled }.map { it.text.toString() }

    /**
     * These are the rows' texts in list order; the checks pick masked phone lines by their "137"
     * prefix and tag lines by "#".
     */
    private fun rows() = AppDriver.texts(comments.findViewById<RecyclerView>(R.id.recyclerView))

    @Test
    fun evaluationsAreFilteredByTagWithTheirCounts() {
        assertEquals(listOf("全部  4", "回复及时  1", "专业耐心  1", "解答清晰  2", "态度友好  1", "建议实用  1"), tags())
        // The chosen tag is the one shown disabled. 全部 is chosen on opening, and its count of 4
        // equals the four rows below.
        assertEquals(listOf("全部  4"), chosenTag())
        val all = rows()
        // The expected order is 0003, 0006, 0001, 0002, which is not sorted by number.
        assertEquals(listOf("137****0003", "137****0006", "137****0001", "137****0002"), all.filter { it.startsWith("137") })
        assertTrue(all.containsAll(listOf("#回复及时#", "药师回复很及时，讲解得很清楚，谢谢！", "态度非常好。")))

        AppDriver.tap(comments, "解答清晰  2")
        assertEquals(listOf("解答清晰  2"), chosenTag())
        val filtered = rows()
        assertEquals(listOf("137****0003", "137****0002"), filtered.filter { it.startsWith("137") })
        assertEquals(listOf("#解答清晰#", "#解答清晰#"), filtered.filter { it.startsWith("#") })

        // autoLoadMore asks for the next page. After settling, the rows equal the filtered ones
        // and the footer reads "No More Data", so the filter holds across paging and there is no
        // further page.
        comments.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        AppDriver.settle(6000)
        assertEquals(filtered, rows())
        assertTrue(AppDriver.texts(comments.findViewById(R.id.refreshLayout)).contains("No More Data"))
    }

    @Test
    fun theServicePhoneIsCalledAfterConfirming() {
        assertTrue(AppDriver.texts(comments.window.decorView).containsAll(listOf("对评价有疑问请联系客服：", "400-800-1001")))
        AppDriver.tap(comments, "400-800-1001")
        // The dialog shows the number with 取消 and 拨打. An activity is started only after 拨打 is
        // tapped.
        assertEquals(listOf("400-800-1001", "取消", "拨打"), AppDriver.texts(AppDriver.openDialog()!!.window!!.decorView))
        AppDriver.tap(comments, "拨打")
        val dial = shadowOf(comments).nextStartedActivity
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals(Intent.ACTION_DIAL to "tel:400-800-1001", dial.action to dial.data.toString())
    }
}
