package com.ralvarel.pharmacist

import androidx.viewpager.widget.ViewPager
import com.ralvarel.pharmacist.activity.PrescriptionDetailExamineActivity
import com.ralvarel.pharmacist.activity.PrescriptionListActivity
import com.ralvarel.pharmacist.adapter.PrescriptionListAdapter
import com.ralvarel.pharmacist.frgment.HomeFragment
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver

/** J6: the home tab's pharmacist header, review counts and pending list, and where they lead. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun homeShowsPharmacistCountsAndPendingReviewsAndOpensThem() {
        val main = P5Steps.loginToMain("13800000001", "Abc@123456")
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val head = home.binding2
        assertEquals("李明", head.tvName.text.toString())
        assertEquals("城东社区卫生服务中心", head.tvHospital.text.toString())
        assertEquals("主管药师", head.tvJob.text.toString())
        println("avatar: " + head.ivAvatar.drawable + " " + head.ivAvatar.drawable?.let { shadowOf(it).createdFromResId })
        assertEquals(listOf("4", "5", "2"), listOf(head.tvReviewed, head.tvPass, head.tvNoPass).map { it.text.toString() })
        // 李明 has a signature: no reminder.
        assertNull(AppDriver.openDialog())

        // The pending prescriptions sit under the header.
        val list = home.mBinding.prescriptionList
        val rows = (list.adapter as com.ralvarel.pharmacist.utils.HeaderAndFooterWrapper)
        val pending = home.mBinding.prescriptionList.let { home.javaClass.getDeclaredField("adapter").apply { isAccessible = true }.get(home) as PrescriptionListAdapter }.data
        assertEquals(listOf("RX001", "RX002", "RX003", "RX004"), pending.map { it.guid })
        assertEquals(5, rows.itemCount)
        assertTrue(AppDriver.texts(list).containsAll(listOf("待审核处方", "CF202400001")))

        // Pulling down refreshes and the spinner stops once the list is back.
        home.mBinding.refreshLayout.autoRefresh()
        P5Steps.frames(home.mBinding.refreshLayout)
        AppDriver.settle()
        P5Steps.frames(home.mBinding.refreshLayout)
        assertEquals(RefreshState.None, home.mBinding.refreshLayout.state)

        // A count card opens the list on its tab.
        head.llNoPass.performClick()
        val lists = AppDriver.follow(main)
        assertTrue(lists is PrescriptionListActivity)
        assertEquals(2, lists.findViewById<ViewPager>(R.id.view_pager).currentItem)

        // A row opens the review of its prescription.
        P5Steps.tapRow(list, 2)
        val review = AppDriver.follow(main)
        assertTrue(review is PrescriptionDetailExamineActivity)
        assertEquals("RX002", review.intent.getStringExtra("prescribeId"))
    }
}
