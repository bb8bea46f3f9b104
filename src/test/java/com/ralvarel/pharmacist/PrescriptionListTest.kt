/*
 * Opens the prescription lists from the home header's 待审核 card and checks the three tabs with
 * counts. It then checks that loading past the last page keeps the rows, reads the passed tab's
 * rows and status labels, and checks that a row opens its review. page finds a tab's list fragment
 * by its status argument: "2" for 待审核, "3" for 审核通过 and "7" for 不通过. These are the same codes the
 * backend reports after a pass or a rejection. The steps share one screen and run in order.
 */
package com.ralvarel.pharmacist

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralvarel.pharmacist.activity.PrescriptionDetailExamineActivity
import com.ralvarel.pharmacist.activity.PrescriptionListActivity
import com.ralvarel.pharmacist.frgment.HomeFragment
import com.ralvarel.pharmacist.frgment.PrescriptionListFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppDriver

/** J7: the prescription lists: three tabs with their counts, paging, and a row opening its review. */
@RunWith(RobolectricTestRunner::class)
class PrescriptionListTest {

    @Test
    fun threeTabsWithCountsPageAndOpenReviews() {
        AppDriver.startBackend()
        val main = AppDriver.loginToMain("13800000001", "Abc@123456")
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().headBinding.llReviewed.performClick()
        val screen = AppDriver.follow(main) as PrescriptionListActivity
        val shown = AppDriver.texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("待审核(4)", "审核通过(5)", "不通过(2)")))

        val pager = screen.findViewById<ViewPager>(R.id.view_pager)
        fun page(index: Int) = screen.supportFragmentManager.fragments.filterIsInstance<PrescriptionListFragment>()
            .single { it.arguments?.getString("status") == listOf("2", "3", "7")[index] }
        assertEquals(0, pager.currentItem)
        assertEquals(listOf("RX001", "RX002", "RX003", "RX004"), page(0).mAdapter.data.map { it.guid })

        // Pulled to its end and further, the list asks for the next page; there is none, so it
        // says so and keeps its rows.
        val refresh = page(0).requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val states = ArrayList<RefreshState>()
        refresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(layout: RefreshLayout, old: RefreshState, new: RefreshState) {
                states += new
            }
        })
        // The first pull brings the list to its end, and the second asks for the next page.
        AppDriver.pullUp(refresh)
        AppDriver.pullUp(refresh)
        AppDriver.settle(6000)
        AppDriver.frames(refresh)
        assertTrue(states.toString(), states.containsAll(listOf(RefreshState.Loading, RefreshState.LoadFinish)))
        // After asking for page 2 the page counter reads 2, but no rows were added, so the four
        // from page 1 remain.
        assertEquals(2, page(0).mCurrentPage)
        assertEquals(4, page(0).mAdapter.data.size)
        assertTrue(AppDriver.texts(refresh).toString(), AppDriver.texts(refresh).contains("No More Data"))

        // The tab 审核通过 shows the passed ones; a row opens its review.
        AppDriver.tap(screen, "审核通过(5)")
        AppDriver.frames(pager)
        assertEquals(1, pager.currentItem)
        assertEquals(5, page(1).mAdapter.data.size)
        val list = page(1).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Each row's label follows its status; 4 and 5 read by pickup or courier (RX006 is picked up).
        val labels = (0 until 5).map { position ->
            list.scrollToPosition(position)
            // A row's view holder exists only once the row is laid out, so each position is
            // scrolled into view and the looper run before its label is read.
            AppDriver.settle(100)
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_order_type).text.toString()
        }
        assertEquals(listOf("RX005", "RX006", "RX007", "RX008", "RX009"), page(1).mAdapter.data.map { it.guid })
        // The labels pair with RX005 to RX009 in order. RX006 reads 待取药 because it is picked up in
        // person.
        assertEquals(listOf("待配药", "待取药", "已签收", "待发药", "已退款"), labels)
        list.scrollToPosition(0)
        // Position 0 is scrolled back into view first, so tapRow has a laid-out row to tap.
        AppDriver.tapRow(list, 0)
        val review = AppDriver.follow(screen)
        assertTrue(review is PrescriptionDetailExamineActivity)
        // The review screen receives the tapped row's guid as prescribeId.
        assertEquals(page(1).mAdapter.data[0].guid, review.intent.getStringExtra("prescribeId"))
    }
}
