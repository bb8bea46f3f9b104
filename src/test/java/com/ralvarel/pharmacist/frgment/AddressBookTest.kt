/*
 * Exercises the 通讯录 tab's MailListFragment against the backend's 18 doctors, served 15 to a page.
 * Paging loads the last 3 and then stops offering more once a page comes back empty. A debounced
 * search lists only matches, and clearing it lists the first page again. Pull to refresh replaces
 * the rows instead of adding to them. A row shows only the last four digits of the number and
 * dials through ACTION_DIAL. An empty answer pushed into the view model's LiveData empties the
 * list.
 */
package com.ralvarel.pharmacist.frgment

import android.content.Intent
import android.widget.TextView
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.model.Address
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * J13: the 通讯录 tab lists the hospital's 18 doctors 15 a page against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class AddressBookTest {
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
    fun doctorsPageSearchRefreshAndCall() {
        val main = AppDriver.loginToMain()
        AppDriver.tap(main, "通讯录")
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MailListFragment>().single()
        val refresh = tab.mBinding.refreshLayout
        // A local function, so every call reads the adapter's current data instead of a stale
        // copy.
        fun names() = tab.adapter!!.data.map { it.hospitalDoctorName }
        assertTrue(AppDriver.screen(main), AppDriver.screen(main).contains("医生通讯录(18)"))
        assertEquals(15, names().size)

        // Paging: page 2 adds the last 3, page 3 is empty and ends loading more.
        assertTrue(refresh.autoLoadMore())
        AppDriver.waitFor { refresh.state == RefreshState.None }
        assertEquals(18, names().size)
        // 18 distinct names shows that page 2 added new rows rather than repeating page 1.
        assertEquals(18, names().distinct().size)
        assertTrue(refresh.autoLoadMore())
        AppDriver.waitFor { refresh.state == RefreshState.None }
        assertEquals(18, names().size)
        // After the empty page 3, autoLoadMore returns false and starts nothing.
        assertFalse("no more data: loading more is over", refresh.autoLoadMore())

        // Search (debounced) asks for page 1 of the matches, not page 3; clearing it lists everyone again.
        AppDriver.type(main, "搜索医生姓名", "张")
        // Advancing 600 lets the debounced search fire and its reply arrive, leaving the single
        // match.
        AppDriver.settle(600)
        assertEquals(listOf("张伟"), names())
        assertTrue(AppDriver.screen(main).contains("医生通讯录(1)"))
        // The field is found by its current text "张" and cleared, which brings back page 1 of
        // everyone, 15 rows.
        AppDriver.type(main, "张", "")
        AppDriver.settle(600)
        assertEquals(15, names().size)
        assertTrue(AppDriver.screen(main).contains("医生通讯录(18)"))

        // Pull to refresh: page 1 again, rows replaced (not added), and the spinner stops.
        assertTrue(refresh.autoRefresh())
        AppDriver.waitFor { refresh.state == RefreshState.None }
        assertEquals(15, names().size)
        assertEquals(RefreshState.None, refresh.state)

        // A row shows the last 4 digits; tapping it offers the number, 拨打 dials it.
        val row = tab.mBinding.mailList.findViewHolderForAdapterPosition(0)!!.itemView
        val phone = tab.adapter!!.data[0].phoneNum
        // Only the last four digits appear, so a number ending in 1234 shows "1234".
        assertEquals(phone.takeLast(4), row.findViewById<TextView>(R.id.tv_doctor_phone).text.toString())
        row.performClick()
        AppDriver.settle()
        assertTrue(AppDriver.screen(main), AppDriver.screen(main).contains("dialog: $phone"))
        AppDriver.tap(main, "拨打")
        // The dial intent is read from the application's shadow, and it must use the tel: scheme
        // with the full number.
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$phone", dial.data.toString())

        // A refresh answered with an empty page takes the rows off the list too.
        tab.mViewModel.addressListLiveData.value = Address(emptyList(), 0, 0)
        AppDriver.settle()
        // No child views and the 暂无医生 text show that the old rows were removed.
        assertEquals(0, tab.mBinding.mailList.childCount)
        assertTrue(AppDriver.screen(main).contains("暂无医生"))
    }
}
