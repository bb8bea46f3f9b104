/*
 * Logs in and reads the home fragment: the pharmacist header and its three counts, the pending
 * list under it, and pull-to-refresh. It also checks where a count card and a row lead. The second
 * test turns on the backend's grey mode before login and checks that the home root is drawn
 * through a hardware layer whose paint removes all color. Each test starts its own backend and
 * login, so neither depends on the other.
 */
package com.ralvarel.pharmacist

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ralvarel.pharmacist.activity.PrescriptionDetailExamineActivity
import com.ralvarel.pharmacist.activity.PrescriptionListActivity
import com.ralvarel.pharmacist.frgment.HomeFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import testsupport.AppDriver

/** J6: the home tab's pharmacist header, review counts and pending list, and where they lead. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun homeShowsPharmacistCountsAndPendingReviewsAndOpensThem() {
        AppDriver.startBackend()
        val main = AppDriver.loginToMain("13800000001", "Abc@123456")
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val head = home.headBinding
        assertEquals("李明", head.tvName.text.toString())
        assertEquals("城东社区卫生服务中心", head.tvHospital.text.toString())
        assertEquals("主管药师", head.tvJob.text.toString())
        // The counts appear in the order 待审核, 审核通过, 不通过, the same numbers the list screen shows on
        // its tabs.
        assertEquals(listOf("4", "5", "2"), listOf(head.tvReviewed, head.tvPass, head.tvNoPass).map { it.text.toString() })
        // 李明 has a signature: no reminder. The platform's grey mode is off: the page is drawn as it is.
        assertNull(AppDriver.openDialog())
        // With grey mode off, no layer is set on the root.
        assertEquals(View.LAYER_TYPE_NONE, home.mBinding.root.layerType)

        // The pending prescriptions sit under the header.
        val list = home.mBinding.prescriptionList
        // The list holds one header row plus the four prescriptions waiting for review.
        assertEquals(1 + 4, list.adapter!!.itemCount)
        assertTrue(AppDriver.texts(list).containsAll(listOf("待审核处方", "CF202400001")))

        // Pulling down refreshes and the spinner stops once the list is back.
        val refresh = home.mBinding.refreshLayout
        val states = ArrayList<RefreshState>()
        // The listener records every new state, so the check sees states that were passed through
        // even though the layout ends back at None.
        refresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(layout: RefreshLayout, old: RefreshState, new: RefreshState) {
                states += new
            }
        })
        AppDriver.pullDown(refresh)
        AppDriver.settle(6000)
        AppDriver.frames(refresh)
        // The refresh must both start and finish, and the final None state means the spinner is
        // gone.
        assertTrue(states.toString(), states.containsAll(listOf(RefreshState.Refreshing, RefreshState.RefreshFinish)))
        assertEquals(RefreshState.None, refresh.state)

        // A count card opens the list on its tab.
        head.llNoPass.performClick()
        val lists = AppDriver.follow(main)
        assertTrue(lists is PrescriptionListActivity)
        // The 不通过 card opens the list on page 2, the third tab.
        assertEquals(2, lists.findViewById<ViewPager>(R.id.view_pager).currentItem)

        // A row opens the review of its prescription.
        AppDriver.tapRow(list, 2)
        // Position 2 is the second prescription because position 0 is the header: RX001 sits at 1
        // and RX002 at 2.
        val review = AppDriver.follow(main)
        assertTrue(review is PrescriptionDetailExamineActivity)
        assertEquals("RX002", review.intent.getStringExtra("prescribeId"))
    }

    @Test
    fun platformGreyModeGreysTheHomePage() {
        // Grey mode 1 is set on the backend before login, so the home page reads it when it is
        // first shown.
        AppDriver.startBackend().setGreyMode(1)
        val main = AppDriver.loginToMain("13800000001", "Abc@123456")
        val root = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().mBinding.root
        // With grey mode on, the root gets a hardware layer.
        assertEquals(View.LAYER_TYPE_HARDWARE, root.layerType)
        val drawn = ColorMatrix()
        (ReflectionHelpers.getField<Paint>(root, "mLayerPaint").colorFilter as ColorMatrixColorFilter).getColorMatrix(drawn)
        // The layer paint is read from the root view by reflection. Its color matrix must equal
        // one with saturation 0, which is full greyscale.
        assertArrayEquals(ColorMatrix().apply { setSaturation(0f) }.array, drawn.array, 0f)
    }
}
