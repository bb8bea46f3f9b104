/*
 * Shows prescription review statistics as a line chart of passed and rejected counts per period,
 * above three pager tabs listing prescriptions by review status with a count in each tab title.
 * initView builds the chart, the three list fragments, the tab indicator and one shared date
 * dialog; initData then requests the tab counts without a date range and the weekly chart counts.
 * Chart data arrives through prescriptionCountLiveData into initChartData, and count state arrives
 * through prescriptionCountStateData into onRequestState, which rewrites CHANNELS and refreshes
 * the tab titles. Picking a start and an end date re-queries the counts for that range and
 * refreshes every list, and a "receive_message" bus event repeats the count and chart requests.
 */
package com.ralvarel.pharmacist.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import app.util.DisplayUtils
import app.util.ToastUtils
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.databinding.ActivityChartBinding
import com.ralvarel.pharmacist.frgment.PrescriptionListFragment
import com.ralvarel.pharmacist.model.ChartModel
import com.ralvarel.pharmacist.viewmodel.ChartViewModel
import com.ralvarel.pharmacist.viewmodel.PrescriptionListViewModel
import com.ralvarel.pharmacist.widget.BoldPagerTitleView
import com.ralvarel.pharmacist.widget.LazyViewPager
import com.ralvarel.pharmacist.widget.MyCustomMark
import com.ralvarel.pharmacist.widget.SelectDateDialog
import com.github.mikephil.charting.data.Entry
import com.necer.calendar.BaseCalendar
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.adapter.FragmentVpAdapter
import com.bralatec.baseui.fragment.QMBaseRecyclerViewVMFragment
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.observe
import com.bralatec.commontool.utils.singleClick
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.Legend.LegendForm
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.necer.listener.OnCalendarChangedListener
import org.joda.time.LocalDate
import java.util.Arrays
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Implements the pager listener so swipes can be forwarded to the magic indicator, and the
 * calendar listener so the shared SelectDateDialog reports picked dates here.
 */
class ChartActivity :
    QMBaseTitleBarVmActivity<ChartViewModel>(),
    LazyViewPager.OnPageChangeListener,
    OnCalendarChangedListener {

    private val binding: ActivityChartBinding by binding(ActivityChartBinding::inflate)

    /**
     * Tab titles in the same order as the fragments in initFragment; onRequestState overwrites the
     * entries in place, so index 0..2 must keep matching the "2", "3" and "7" fragments.
     */
    private val CHANNELS = arrayOf("待审核(0)", "审核通过(0)", "不通过(0)")
    /**
     * The spread copies CHANNELS into a new list, so later writes to CHANNELS only reach the tabs
     * when refreshTabNumber rebuilds this list.
     */
    private var mDataList: List<String>? = Arrays.asList(*CHANNELS)
    private var fragmentVpAdapter: FragmentVpAdapter? = null
    private lateinit var fragmentList: List<Fragment>
    private var commonNavigator: CommonNavigator? = null
    /**
     * Start and end of the chosen range; the counts are filtered only while both are non-null,
     * otherwise null is sent for both bounds.
     */
    var startLocalDate: LocalDate? = null
    var endLocalDate: LocalDate? = null
    /**
     * Tells onCalendarChange which of the two fields the shared dialog is filling; each time
     * button sets it before showing the dialog.
     */
    var isStartTime = true
    lateinit var dialog: SelectDateDialog


    override fun getLayoutView(): View = binding.root

    /**
     * Starts with unfiltered tab counts and weekly chart data (true is what the week button
     * passes).
     */
    override fun initData() {
        getMViewModel().getPresciptionNumber(null, null)
        getMViewModel().getPrescriptionCount(true)
        getMViewModel().prescriptionCountLiveData.observe(this) {
            it?.let {
                initChartData(it)
            }
        }

        // On a bus message the tab counts are reloaded for the current range, and the chart for
        // the current mode: tvMonth is still enabled while week mode is active, so its state
        // stands in for the week flag.
        LiveDataBus.with("receive_message", String::class.java)?.observe(this) {
            refreshTab()
            getMViewModel().getPrescriptionCount(binding.tvMonth.isEnabled)
        }
    }

    /**
     * initFragment must run before initMagicIndicator, because the tab title click handlers index
     * into fragmentList.
     */
    override fun initView() {
        super.initView()
        setTitle("处方统计")
        initChart()
        initFragment()
        initMagicIndicator()
        // builder() is called right after construction and before the listener and outside-touch
        // settings are applied.
        dialog = SelectDateDialog(this)
        dialog.builder()
        dialog.onCalendarChangedListener = this
        dialog.setCanceledOnTouchOutside(true)

        binding.tvStartTime.singleClick {
            isStartTime = true
            dialog.show()
        }
        binding.tvEndTime.singleClick {
            isStartTime = false
            dialog.show()
        }
        // Disabling the tapped button marks it as the active mode and blocks repeat requests until
        // the other mode is chosen.
        binding.tvWeek.singleClick {
            binding.tvWeek.isEnabled = false
            binding.tvMonth.isEnabled = true
            getMViewModel().getPrescriptionCount(true)
        }
        binding.tvMonth.singleClick {
            binding.tvMonth.isEnabled = false
            binding.tvWeek.isEnabled = true
            getMViewModel().getPrescriptionCount(false)
        }
        // Routes each count state emitted by the view model into onRequestState for the lifetime
        // of this activity.
        observe(
            this,
            getMViewModel().prescriptionCountStateData,
            ::onRequestState
        )
    }

    /**
     * A state without a count bean leaves the titles untouched; e.g. reviewWaitCount 5 turns the
     * first title into "待审核(5)".
     */
    fun onRequestState(state: PrescriptionListViewModel.PrescriptionCountState) {
        state.prescriptionCountBean?.let {
            CHANNELS[0] = "待审核(${it.reviewWaitCount})"
            CHANNELS[1] = "审核通过(${it.reviewedCount})"
            CHANNELS[2] = "不通过(${it.reviewRejectCount})"
            refreshTabNumber()
        }
    }

    /**
     * A null date is ignored. Nothing is reloaded until both ends are set, and each later pick of
     * either end reloads again.
     */
    override fun onCalendarChange(
        calendar: BaseCalendar?,
        year: Int,
        month: Int,
        localDate: LocalDate?
    ) {
        localDate?.let {
            if (isStartTime) {
                binding.tvStartTime.text = it.toString()
                startLocalDate = it
            } else {
                binding.tvEndTime.text = it.toString()
                endLocalDate = it

            }
            // When the start comes after the end, both dates and labels are cleared and a toast is
            // shown; refreshTab then falls back to the unfiltered (null, null) request and the
            // lists are still refreshed.
            if (startLocalDate != null && endLocalDate != null) {
                // invalid range: clear both dates
                if (startLocalDate!!.isAfter(endLocalDate))
                {
                    startLocalDate = null
                    endLocalDate = null
                    binding.tvStartTime.text = ""
                    binding.tvEndTime.text = ""
                    ToastUtils.showToast("请选择正确的时间")
                }
                refreshTab()
                refreshFragment()
            }
        }
    }

    /**
     * Every entry is a PrescriptionListFragment, as built in initFragment, so the cast holds for
     * all three.
     */
    private fun refreshFragment() {
        fragmentList.forEach {
            (it as PrescriptionListFragment).refresh()
        }
    }

    /**
     * Joda's LocalDate.toString gives ISO yyyy-MM-dd strings for the range bounds.
     */
    private fun refreshTab() {
        if (startLocalDate != null && endLocalDate != null) {
            getMViewModel().getPresciptionNumber(startLocalDate.toString(), endLocalDate.toString())
        } else {
            getMViewModel().getPresciptionNumber(null, null)
        }
    }


    /**
     * Rebuilds the list the navigator adapter reads, then asks both the navigator and the pager
     * adapter to redraw with the new counts.
     */
    private fun refreshTabNumber() {
        mDataList = Arrays.asList(*CHANNELS)
        commonNavigator?.notifyDataSetChanged()
        fragmentVpAdapter?.notifyDataSetChanged()
    }

    /**
     * Fragment order fixes the tab order: the status arguments "2", "3" and "7" sit at pager
     * indices 0, 1 and 2 and match the three titles.
     */
    private fun initFragment() {
        fragmentList =
            mutableListOf(
                PrescriptionListFragment.newInstance("2"),
                PrescriptionListFragment.newInstance("3"),
                PrescriptionListFragment.newInstance("7")
            )
        fragmentVpAdapter = FragmentVpAdapter(
            supportFragmentManager,
            fragmentList
        )
        binding.viewPager.adapter = fragmentVpAdapter
    }

    /**
     * Builds the tab strip over mDataList; adjust mode spreads the titles across the full width.
     */
    private fun initMagicIndicator() {
        binding.magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"))
        commonNavigator = CommonNavigator(this)
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // A null list yields zero tabs instead of failing.
                return if (mDataList == null) 0 else mDataList!!.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = BoldPagerTitleView(context)
                simplePagerTitleView.text = mDataList!![index]
                simplePagerTitleView.normalColor = Color.parseColor("#272727")
                simplePagerTitleView.selectedColor = Color.parseColor("#272727")
                simplePagerTitleView.textSize = 15F
                // Tapping a title jumps the pager to that page and reloads that page's list.
                simplePagerTitleView.singleClick {
                    binding.viewPager.currentItem = index
                    (fragmentList[index] as QMBaseRecyclerViewVMFragment<*, *>).refresh()
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY keeps the underline at the fixed 7dp width below, instead of sizing
                // it to the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(Color.parseColor("#44BE8B"))
                indicator.lineWidth = DisplayUtils.dipToPxSystem(7F).toFloat()
                indicator.lineHeight = DisplayUtils.dipToPxSystem(3F).toFloat()
                indicator.roundRadius = DisplayUtils.dipToPxSystem(3F).toFloat()
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Without this listener the indicator would not follow swipes; the three callbacks below
        // forward each pager event unchanged.
        binding.viewPager.setOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
        binding.magicIndicator.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        binding.magicIndicator.onPageSelected(position)
    }

    /**
     * Configures the chart once: dragging is allowed, scaling on both axes is switched off, and an
     * empty chart shows a placeholder text.
     */
    private fun initChart() {
        // enable touch gestures
        binding.lineChart.setTouchEnabled(true)

        // enable dragging, disable scaling
        binding.lineChart.setDragEnabled(true)
        binding.lineChart.setScaleEnabled(false)
        binding.lineChart.isScaleXEnabled = false
        binding.lineChart.isScaleYEnabled = false
        // if disabled, scaling can be done on x- and y-axis separately
        binding.lineChart.setPinchZoom(true)
        binding.lineChart.setDoubleTapToZoomEnabled(true)
        binding.lineChart.isHighlightPerDragEnabled = true
        binding.lineChart.isDragDecelerationEnabled = true
        // A friction coefficient close to 1 makes a fling keep moving for a long time after
        // release.
        binding.lineChart.dragDecelerationFrictionCoef = 0.99f
        binding.lineChart.invalidate()

        // An empty description text keeps the description label from showing on the chart.
        val description = Description()
        description.setText("")
        description.setTextColor(Color.RED)
        description.setTextSize(20f)
        binding.lineChart.description = description
        // 没有数据的时候，显示提示文字
        binding.lineChart.setNoDataText("暂无数据")
        // 没有数据的时候，提示文字的颜色
        binding.lineChart.setNoDataTextColor(Color.parseColor("#FF10AA89"))
        binding.lineChart.setDrawGridBackground(false)
        binding.lineChart.setDrawBorders(false)
    }

    /**
     * Turns the model into chart points: x is the list index, so the passed and rejected lists
     * line up by position, and only the passed list fills the date map used for axis labels.
     */
    private fun initChartData(chartModel: ChartModel) {
        val passCount = ArrayList<Entry>()
        val noPassCount = ArrayList<Entry>()
        val dates = HashMap<Float, String>()

        chartModel.passPrescription?.let { passPrescription ->

            if (passPrescription.isNotEmpty()) {
                // With three passed items the entries get x = 0, 1, 2, and dates[0f] holds the
                // first item's createTime.
                for (i in 0 until chartModel.passPrescription.size) {
                    val item = i.toFloat()
                    passCount.add(
                        Entry(
                            item,
                            chartModel.passPrescription[i].count.toFloat(),
                            "通    过：" + chartModel.passPrescription[i].count
                        )
                    )
                    dates[item] = chartModel.passPrescription[i].createTime
                }
            }

        }

        chartModel.noPassPrescription?.let { noPassPrescription ->
            if (noPassPrescription.isNotEmpty()) {
                for (i in 0 until chartModel.noPassPrescription.size) {
                    noPassCount.add(
                        Entry(
                            i.toFloat(),
                            chartModel.noPassPrescription[i].count.toFloat(),
                            "不通过：" + chartModel.noPassPrescription[i].count
                        )
                    )
                }
            }
        }
        // Data is only drawn when both lists have points; otherwise any chart left from an earlier
        // request is cleared, so the no-data text shows again.
        if (passCount.isNotEmpty() && noPassCount.isNotEmpty() && dates.isNotEmpty()) {
            initChartData(passCount, noPassCount, dates)
        } else {
            if (binding.lineChart.data != null) {
                binding.lineChart.clear()
                binding.lineChart.invalidate()
            }
        }

    }

    /**
     * Builds the two line sets, green for passed and red for rejected, and then sets up the axes,
     * legend and marker around them.
     */
    private fun initChartData(
        passCount: ArrayList<Entry>,
        noPassCount: ArrayList<Entry>,
        dateMap: HashMap<Float, String>
    ) {
        // Clears the previous data and redraws before the new data sets are attached.
        binding.lineChart.clear()
        binding.lineChart.invalidate()
        if (binding.lineChart.data != null && binding.lineChart.data.dataSetCount > 0) {
            (binding.lineChart.data!!.getDataSetByIndex(0) as LineDataSet).setValues(passCount)
            (binding.lineChart.data!!.getDataSetByIndex(1) as LineDataSet).setValues(noPassCount)
        } else {
            val setPassCount = LineDataSet(passCount, "通过")
            setPassCount.setColor(Color.parseColor("#FF10AA89"))
            setPassCount.setCircleColor(Color.parseColor("#FF10AA89"))
            setPassCount.setLineWidth(1F)
            setPassCount.setCircleRadius(3F)
            setPassCount.setHighLightColor(Color.TRANSPARENT)
            setPassCount.setValueTextSize(9f)
            setPassCount.setDrawValues(false)
            setPassCount.setDrawCircleHole(false)
            // Point values are shown as whole numbers, e.g. 4.0 is formatted as "4".
            setPassCount.setValueFormatter { value, _, _, _ -> value.toInt().toString() }

            val setNoPassCount = LineDataSet(noPassCount, "不通过")
            setNoPassCount.setColor(Color.parseColor("#FFE64340"))
            setNoPassCount.setCircleColor(Color.parseColor("#FFE64340"))
            setNoPassCount.setLineWidth(1F)
            setNoPassCount.setCircleRadius(3F)
            setNoPassCount.setValueTextSize(10f)
            setNoPassCount.setHighLightColor(Color.TRANSPARENT)
            setNoPassCount.setDrawCircleHole(false)
            setNoPassCount.setValueFormatter { value, _, _, _ -> value.toInt().toString() }

            // The passed set goes first and the rejected set second, the same order the index 0/1
            // branch above assumes.
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(setPassCount) // add the data sets
            dataSets.add(setNoPassCount) // add the data sets

            // create a data object with the data sets
            val data = LineData(dataSets)

            // set data
            binding.lineChart.data = data
        }
        val xAxis = binding.lineChart.xAxis
        xAxis.setEnabled(true)
        // Axis labels come from dateMap keyed by x; any position without a key, such as an index
        // past the passed list, gets an empty label.
        xAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(
                value: Float,
                axis: AxisBase,
            ): String {
                val date = dateMap[value]
                if (date.isNullOrEmpty()) {
                    return ""
                } else {
                    return date
                }
            }

            override fun getDecimalDigits(): Int {
                return 0
            }

        })
        // A granularity of 1 keeps labels on whole indices, which are the only keys dateMap holds.
        xAxis.setGranularity(1f)
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(true)
        xAxis.setDrawLabels(true)
        xAxis.setPosition(XAxisPosition.BOTTOM)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.setAvoidFirstLastClipping(true)
        val axisRight = binding.lineChart.axisRight
        axisRight.setEnabled(false)
        val axisLeft = binding.lineChart.axisLeft
        axisLeft.enableGridDashedLine(10f, 10f, 0f)
        axisLeft.setDrawZeroLine(false)
        // With seven or more points the view shows at most a range of 6.1 on the x axis at a time,
        // about seven points, and the rest is reached by dragging.
        if (passCount.size >= 7) {
            binding.lineChart.setVisibleXRange(1f, 6.1f)
        }

        // get the legend (only possible after setting data)
        val l: Legend = binding.lineChart.legend

        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        l.setForm(LegendForm.CIRCLE)

        // don't forget to refresh the drawing
        val mv = MyCustomMark(this, R.layout.layout_mark_view, passCount, noPassCount,dateMap)
        binding.lineChart.setMarker(mv)
        binding.lineChart.invalidate()

    }

    /**
     * Empty override; pointer capture changes need no handling here.
     */
    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

}
