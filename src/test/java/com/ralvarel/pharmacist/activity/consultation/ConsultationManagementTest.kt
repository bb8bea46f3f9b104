/*
 * Covers 咨询管理 on a 400 by 1200 dp screen. Each test starts in ConsultationListActivity, reached
 * from the main screen by setUp. tearDown closes every screen before stopping the backend. tabs()
 * reads each ConsultationListFragment's texts, sorted by its status argument into tab order and
 * without the paging footers. The tests then compare rows, open an evaluation, end a waiting
 * consultation with a reason and check that the server status changed, and open a conversation.
 */
package com.ralvarel.pharmacist.activity.consultation

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaberex.rongcloud.chat.ConversationActivity
import com.quaberex.rongcloud.chat.evaluate.EvaluateDetailsActivity
import com.ralvarel.pharmacist.frgment.ConsultationListFragment
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import testsupport.AppDriver

/** 咨询管理 from the my-info tab: the consultations in four tabs by status, and what each row's buttons do. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ConsultationManagementTest {
    private lateinit var backend: StandInBackend
    /**
     * Set in setUp to the activity opened by 咨询管理, and shared by every test.
     */
    private lateinit var consultations: Activity

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        val main = AppDriver.loginToMain()
        AppDriver.tap(main, "咨询管理")
        consultations = AppDriver.follow(main)
        assertTrue(consultations is ConsultationListActivity)
    }

    @After
    fun tearDown() {
        AppDriver.leaveAll()
        backend.stop()
    }

    /** The texts of each tab's list, in tab order (待应答, 进行中, 已完成, 已取消). */
    private fun tabs(): List<List<String>> =
        (consultations as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ConsultationListFragment>()
            .sortedBy { it.requireArguments().getString("status") }
            .map { AppDriver.texts(it.requireView()).filter { text -> text != "Pull Up To Load More" && text != "No More Data" } }

    @Test
    fun eachTabHoldsTheConsultationsOfItsStatusWithTheirButtons() {
        val texts = AppDriver.texts(consultations.window.decorView)
        assertEquals(listOf("咨询管理", "待应答", "进行中", "已完成", "已取消"), texts.take(5))
        // Destructuring needs at least four fragments, and throws if there are fewer.
        val (waiting, ongoing, finished, cancelled) = tabs()
        // The time uses today's date, so the backend is expected to report this consultation as
        // made today at 09:30.
        assertEquals(listOf("王建国", "待应答", "咨询编号：", "ZX202400001", "咨询时间：", "${LocalDate.now()} 09:30:00",
            "咨询费用：", "¥9.90", "结束问诊", "进入问诊"), waiting)
        assertEquals(listOf("李秀英", "进行中"), ongoing.take(2))
        assertEquals(listOf("查看评价", "结束问诊", "进入问诊"), ongoing.takeLast(3))
        assertEquals(listOf("张小红", "赵大海"), finished.filter { it == "张小红" || it == "赵大海" })
        assertEquals(listOf("查看评价", "聊天记录"), finished.takeLast(2))
        assertEquals(listOf("孙丽", "已取消"), cancelled.take(2))
    }

    @Test
    fun theEvaluationButtonShowsThePatientsEvaluation() {
        AppDriver.tap(consultations, "已完成")
        val evaluationButtons = AppDriver.views(consultations.window.decorView, TextView::class.java)
            .filter { it.text == "查看评价" }
        // the 已完成 tab's first row: 张小红, evaluated with 回复及时 and 解答清晰
        evaluationButtons.first { AppDriver.texts((it.parent.parent as View)).contains("张小红") }.performClick()
        AppDriver.settle()
        val evaluation = AppDriver.follow(consultations)
        assertTrue(evaluation is EvaluateDetailsActivity)
        val shown = AppDriver.texts(evaluation.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("评价", "患者评分", "药师回复很及时，讲解得很清楚，谢谢！")))
        val tags = AppDriver.views(evaluation.findViewById(com.quaberex.rongcloud.R.id.flowlayout), TextView::class.java)
        assertEquals(listOf("回复及时", "专业耐心", "解答清晰", "态度友好", "建议实用"), tags.map { it.text.toString() })
        // A tag is selected when the patient chose it, so only two of the five tags are selected
        // here.
        assertEquals(listOf("回复及时", "解答清晰"), tags.filter { it.isSelected }.map { it.text.toString() })
    }

    @Test
    fun endingAWaitingConsultationTakesAReasonAndRefreshesEveryTab() {
        // The first 结束问诊 on screen belongs to the only row of the waiting tab. The dialog's
        // reasons are trimmed before they are compared.
        AppDriver.tap(consultations, "结束问诊")
        assertTrue(AppDriver.texts(AppDriver.openDialog()!!.window!!.decorView).map { it.trim() }.contains("患者长时间未回复"))
        AppDriver.tap(consultations, "患者长时间未回复")
        AppDriver.tap(consultations, "确定")
        assertEquals("结束成功", ShadowToast.getTextOfLatestToast())
        // The server's status for consultation C001 becomes "4" after the end is confirmed.
        assertEquals("4", backend.consultStatus("C001"))
        // The tabs are read again, so the checks see the lists as they are after the refresh.
        val (waiting, _, finished, _) = tabs()
        assertTrue(waiting.toString(), "王建国" !in waiting)
        assertTrue(finished.toString(), "王建国" in finished)
    }

    @Test
    fun aRowOpensItsConversation() {
        // The first 进入问诊 on screen is on the waiting tab's row, so the conversation opened is that
        // patient's.
        AppDriver.tap(consultations, "进入问诊")
        val chat = AppDriver.follow(consultations)
        assertTrue(chat is ConversationActivity)
        assertEquals(listOf("王建国", "在线咨询"), AppDriver.texts(chat.window.decorView).take(2))
    }
}
