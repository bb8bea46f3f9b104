/*
 * Goes from the fourth main tab to the statistics screen and checks its line chart, the chart's
 * marker, the 7/30-day switch, and the three prescription lists below, filtered by a date range.
 * tabs reads the tab titles that carry counts. waiting reads the guids of the list fragment whose
 * status argument is "2", the list still waiting for review. pick opens a field's date dialog and
 * jumps its month calendar to a day. The steps share one screen and must run in order: the range
 * is set, then narrowed, then refused and cleared.
 */
package com.ralvarel.pharmacist

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.necer.calendar.MonthCalendar
import com.ralvarel.pharmacist.activity.ChartActivity
import com.ralvarel.pharmacist.frgment.PrescriptionListFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.AppDriver

/** J10: the statistics screen: the chart over 7 or 30 days with its marker, and the date range. */
@RunWith(RobolectricTestRunner::class)
class ChartTest {

    /**
     * The regex matches only labels such as "待审核(4)": a tab name followed by a count in
     * parentheses.
     */
    private fun tabs(screen: ChartActivity) =
        AppDriver.texts(screen.window.decorView).filter { it.matches(Regex("(待审核|审核通过|不通过)\\(\\d+\\)")) }

    private fun waiting(screen: ChartActivity) = screen.supportFragmentManager.fragments
        .filterIsInstance<PrescriptionListFragment>().single { it.arguments?.getString("status") == "2" }
        .mAdapter.data.map { it.guid }

    /** Picks [date] in the date dialog that [field] opens, as a tap on that day does. */
    private fun pick(screen: ChartActivity, field: Int, date: LocalDate) {
        AppDriver.tap(screen.findViewById<TextView>(field))
        // The field's dialog holds a MonthCalendar. Jumping it to the date selects that day the
        // way a tap would, and settling lets the dialog react.
        val calendar = AppDriver.openDialog()!!.findViewById<MonthCalendar>(R.id.monthCalendar)
        calendar.jumpDate(date.year, date.monthOfYear, date.dayOfMonth)
        AppDriver.settle()
    }

    @Test
    fun chartOverSevenOrThirtyDaysAndListsFilteredByADateRange() {
        AppDriver.startBackend()
        val main = AppDriver.loginToMain("13800000001", "Abc@123456")
        (main.commonNavigator.getPagerTitleView(3) as CommonPagerTitleView).performClick()
        AppDriver.frames(main.binding.viewPager)
        AppDriver.tap(main, "处方统计")
        val screen = AppDriver.follow(main) as ChartActivity

        // The last 7 days, one point a day for passed and for rejected, labelled by date.
        val chart = screen.findViewById<LineChart>(R.id.lineChart)
        // There are two data sets: index 0 holds the passed counts and index 1 the rejected ones,
        // which the marker check below relies on.
        assertEquals(2, chart.data.dataSetCount)
        assertEquals(listOf(7, 7), (0..1).map { chart.data.getDataSetByIndex(it).entryCount })
        val today = LocalDate.now()
        // With 7 points at x 0 to 6, x 6 is the last day, today, so its label is today's MM-dd.
        assertEquals(today.toString("MM-dd"), chart.xAxis.valueFormatter.getFormattedValue(6f, chart.xAxis))

        // The marker of a touched day shows both counts and the date.
        chart.highlightValue(6f, 0)
        // Drawing the chart once into an offscreen bitmap makes it draw the marker for the
        // highlighted entry. That is when the marker's texts are filled in.
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))
        val marker = chart.marker as com.ralvarel.pharmacist.widget.MyCustomMark
        // The expected counts are read from the chart's own entries at index 6, so the check holds
        // whatever numbers the backend serves.
        val passed = chart.data.getDataSetByIndex(0).getEntryForIndex(6).y.toInt()
        val rejected = chart.data.getDataSetByIndex(1).getEntryForIndex(6).y.toInt()
        assertEquals("通    过：$passed", marker.tvAllow.text.toString())
        assertEquals("不通过：$rejected", marker.tvNoAllow.text.toString())
        assertEquals(today.toString("MM-dd"), marker.tvDate.text.toString())

        AppDriver.tap(screen, "近30天")
        assertEquals(listOf(30, 30), (0..1).map { chart.data.getDataSetByIndex(it).entryCount })

        // Below the chart, the three lists; a date range filters them on the send date.
        assertEquals(listOf("待审核(4)", "审核通过(5)", "不通过(2)"), tabs(screen))
        assertEquals(listOf("RX001", "RX002", "RX003", "RX004"), waiting(screen))
        // Picking a start day closes its dialog. No end is chosen yet, so the counts are not
        // checked here.
        pick(screen, R.id.tv_start_time, today.minusDays(2))
        assertNull(AppDriver.openDialog())
        assertEquals(today.minusDays(2).toString(), screen.findViewById<TextView>(R.id.tv_start_time).text.toString())
        pick(screen, R.id.tv_end_time, today.minusDays(1))
        // A start two days ago and an end yesterday keep only prescriptions sent in that range.
        // The counts 4, 5, 2 become 2, 2, 1, and the waiting list keeps RX003 and RX004.
        assertEquals(listOf("待审核(2)", "审核通过(2)", "不通过(1)"), tabs(screen))
        assertEquals(listOf("RX003", "RX004"), waiting(screen))

        // A start after the end is refused: both dates are cleared and the lists are whole again.
        pick(screen, R.id.tv_start_time, today)
        // A start of today falls after the end of yesterday. The screen shows a toast and clears
        // both fields, and the lists return to their full counts.
        assertEquals("请选择正确的时间", ShadowToast.getTextOfLatestToast())
        assertEquals("", screen.findViewById<TextView>(R.id.tv_start_time).text.toString())
        assertEquals("", screen.findViewById<TextView>(R.id.tv_end_time).text.toString())
        assertEquals(listOf("待审核(4)", "审核通过(5)", "不通过(2)"), tabs(screen))
        assertEquals(listOf("RX001", "RX002", "RX003", "RX004"), waiting(screen))
    }
}
