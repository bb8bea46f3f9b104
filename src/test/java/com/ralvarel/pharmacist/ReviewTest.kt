/*
 * Drives prescription review end to end and checks the backend's status after each decision: "2"
 * while waiting, "3" after 通过 and "7" after 不通过. openReview launches the review screen directly
 * with a prescribeId, while the first test also reaches it from the home list. shows asserts that
 * each given text is on the screen. The second test logs in as a pharmacist with no signature and
 * checks that review is blocked behind a reminder. The third maps each prescription's status to
 * its step on the six-step bar and to its labels.
 */
package com.ralvarel.pharmacist

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.PrescriptionDetailExamineActivity
import com.ralvarel.pharmacist.frgment.HomeFragment
import com.ralvarel.pharmacist.sign.SignatureSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppDriver

/** J8: reviewing a prescription from the home list: its detail, 通过, 不通过 with a reason. */
@RunWith(RobolectricTestRunner::class)
class ReviewTest {

    private fun home(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    private fun openReview(guid: String): PrescriptionDetailExamineActivity =
        AppDriver.launch(PrescriptionDetailExamineActivity::class.java, Intent().putExtra("prescribeId", guid))

    /**
     * Each text is checked separately, so a failure names the missing text and lists what is
     * shown.
     */
    private fun shows(screen: PrescriptionDetailExamineActivity, vararg texts: String) {
        val shown = AppDriver.texts(screen.window.decorView)
        texts.forEach { assertTrue("$it not in $shown", shown.contains(it)) }
    }

    @Test
    fun passAndRejectChangeTheStateOnTheServerAndTheListsFollow() {
        val backend = AppDriver.startBackend()
        val main = AppDriver.loginToMain("13800000001", "Abc@123456")
        val homeList = home(main).mBinding.prescriptionList

        // RX001, a western prescription waiting for review.
        AppDriver.tapRow(homeList, 1)
        // Row 1 is the first pending prescription because row 0 of the home list is the header.
        var review = AppDriver.follow(main) as PrescriptionDetailExamineActivity
        shows(review, "西药处方详情", "待审核", "CF202400001", "联系医生", "审核通过", "审核不通过")
        // ll_allow holds the review buttons and is visible only while the prescription can still
        // be reviewed.
        assertEquals(View.VISIBLE, review.findViewById<View>(R.id.ll_allow).visibility)
        AppDriver.tap(review, "审核通过")
        assertTrue(AppDriver.screen(review), AppDriver.screen(review).contains("确认审核通过?"))
        AppDriver.tap(review, "确定")
        // The decision reaches the backend only after 确定 in the confirm dialog.
        assertEquals("3", backend.prescriptionStatus("RX001"))
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast())
        assertTrue(review.isFinishing)
        // The home counts and list follow the server.
        AppDriver.settle()
        val head = home(main).headBinding
        // Passing moves one prescription from waiting to passed, so 4, 5, 2 become 3, 6, 2. The
        // home list drops to the header plus three rows.
        assertEquals(listOf("3", "6", "2"), listOf(head.tvReviewed, head.tvPass, head.tvNoPass).map { it.text.toString() })
        assertEquals(1 + 3, homeList.adapter!!.itemCount)

        // RX002, a Chinese one: 不通过 asks for a reason and refuses an empty one.
        review = openReview("RX002")
        shows(review, "中药处方详情", "共 7 副，每7天 1 副，每天2 次", "共4种药材", "党参", "15g")
        AppDriver.tap(review, "审核不通过")
        assertTrue(AppDriver.screen(review).contains("不通过原因"))
        // Confirming with an empty reason is refused with a toast: the status stays "2" and the
        // screen stays open.
        AppDriver.tap(review, "确定")
        assertEquals("请输入不通过原因", ShadowToast.getTextOfLatestToast())
        assertEquals("2", backend.prescriptionStatus("RX002"))
        assertFalse(review.isFinishing)

        AppDriver.tap(review, "审核不通过")
        // The reason field is found by its hint text.
        AppDriver.type(review, "请输入，最多可输入150字", "剂量超出常规范围")
        AppDriver.tap(review, "确定")
        assertEquals("7", backend.prescriptionStatus("RX002"))
        assertTrue(review.isFinishing)

        // Opened again, it shows the rejection and its reason and offers no review.
        review = openReview("RX002")
        shows(review, "审核不通过", "剂量超出常规范围")
        // Once rejected, the buttons are hidden, so the prescription cannot be reviewed again.
        assertEquals(View.GONE, review.findViewById<View>(R.id.ll_allow).visibility)
    }

    @Test
    fun aPharmacistWithoutSignatureIsAskedForOneBeforeReviewing() {
        val backend = AppDriver.startBackend()
        val main = AppDriver.loginToMain("13800000003", "Xyz#654321")
        // Home reminds at once; the reminder is closed here by going back.
        assertTrue(AppDriver.screen(main), AppDriver.screen(main).contains("电子签名设置提醒"))
        // The reminder is dismissed directly so that a review can then be opened.
        AppDriver.openDialog()!!.dismiss()

        val review = openReview("RX003")
        AppDriver.tap(review, "审核通过")
        assertTrue(AppDriver.screen(review), AppDriver.screen(review).contains("电子签名设置提醒"))
        AppDriver.tap(review, "去设置")
        // 去设置 starts the signature settings screen instead of completing the review, and RX003
        // keeps status "2".
        assertEquals(SignatureSettingActivity::class.java.name,
            shadowOf(review).nextStartedActivity?.component?.className)
        assertEquals("2", backend.prescriptionStatus("RX003"))
    }

    /** Status → step of the six-step bar and the status label, and the step labels by delivery. */
    @Test
    fun statusGivesStepAndLabel() {
        AppDriver.startBackend()
        AppDriver.loginToMain("13800000001", "Abc@123456")
        // The last step reads 已自取 for self pickup (RX012, RX006, RX009) and 已签收 for courier.
        data class Case(val id: String, val step: Int, val label: String, val last: String)
        // Each case pairs an id with its expected step, status label and last step label. 审核不通过
        // and 已退款 both sit at step 3, each with its own label.
        for (c in listOf(
            Case("RX012", 1, "待付款", "已自取"),
            Case("RX001", 2, "待审核", "已签收"),
            Case("RX005", 3, "待配药", "已签收"),
            Case("RX008", 4, "待发药", "已签收"),
            Case("RX006", 5, "待取药", "已自取"),
            Case("RX007", 6, "已签收", "已签收"),
            Case("RX010", 3, "审核不通过", "已签收"),
            Case("RX009", 3, "已退款", "已自取"),
        )) {
            val review = AppDriver.launch(PrescriptionDetailExamineActivity::class.java, Intent().putExtra("prescribeId", c.id))
            // The id is passed as the assertion message, so a failure names its case.
            assertEquals(c.id, c.step, review.getMViewModel().currentStep)
            assertEquals(c.id, c.label, review.findViewById<TextView>(R.id.status_tv).text.toString())
            val steps = review.findViewById<RecyclerView>(R.id.status_rv)
            val labels = (0 until steps.adapter!!.itemCount).map {
                // All six step rows are read from laid-out view holders, so the bar must show
                // every step at once.
                steps.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.status_tv).text.toString()
            }
            assertEquals(c.id, 6, labels.size)
            // The sixth label follows the delivery method, 已自取 for pickup and 已签收 for courier,
            // whatever the current step.
            assertEquals(c.id, c.last, labels[5])
        }
    }
}
