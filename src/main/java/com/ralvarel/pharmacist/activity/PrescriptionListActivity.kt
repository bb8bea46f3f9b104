/*
 * Shows three prescription lists in a pager, under a tab strip whose titles carry per-status
 * counts. initView builds the fragments and pager adapter, calls initMagicIndicator to wire the
 * tab strip and page listener, then observes the count state. initData asks the view model for
 * counts once, and again whenever either of two LiveDataBus keys emits. New counts are written
 * into CHANNELS, and refreshTabNumber copies them into mDataList and redraws both the navigator
 * and the pager.
 */
package com.ralvarel.pharmacist.activity

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment

import app.util.DisplayUtils

import com.ralvarel.pharmacist.frgment.PrescriptionListFragment
import com.ralvarel.pharmacist.viewmodel.PrescriptionListViewModel
import com.ralvarel.pharmacist.widget.BoldPagerTitleView
import com.ralvarel.pharmacist.widget.LazyViewPager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.adapter.FragmentVpAdapter
import com.bralatec.baseui.fragment.QMBaseRecyclerViewVMFragment
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.observe
import com.bralatec.commontool.utils.singleClick

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import com.ralvarel.pharmacist.databinding.ActivityPrescriptionListBinding

class PrescriptionListActivity :
    QMBaseTitleBarVmActivity<PrescriptionListViewModel?>(),
    LazyViewPager.OnPageChangeListener {

    private var commonNavigator: CommonNavigator? = null
    /**
     * Tab labels in pager order, each ending in a count that starts at 0. The reference is val,
     * but onRequestState overwrites the array entries in place.
     */
    private val CHANNELS = arrayOf(
        "待审核(0)", "审核通过(0)", "不通过(0)"
    )
    /**
     * Copy of CHANNELS that the navigator adapter reads. It only picks up new counts when
     * refreshTabNumber rebuilds it.
     */
    private var mDataList: List<String> = listOf(*CHANNELS)
    private val binding by binding(ActivityPrescriptionListBinding::inflate)


    private var fragmentVpAdapter: FragmentVpAdapter? = null

    /**
     * Assigned in initView before initMagicIndicator runs. Title clicks index it by tab position,
     * so it must keep the same order and size as CHANNELS.
     */
    private lateinit var fragmentList: MutableList<Fragment>

    private fun initMagicIndicator() {
        binding.magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"))
        commonNavigator = CommonNavigator(this)
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (mDataList == null) 0 else mDataList!!.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = BoldPagerTitleView(context)
                clipPagerTitleView.text = mDataList!![index]
                clipPagerTitleView.normalColor = Color.parseColor("#272727")
                clipPagerTitleView.selectedColor = Color.parseColor("#272727")
                clipPagerTitleView.textSize = 15f
                // A click moves the pager to this tab and refreshes that tab's fragment. The cast
                // assumes every entry in fragmentList is a QMBaseRecyclerViewVMFragment; any other
                // fragment type would throw ClassCastException here.
                clipPagerTitleView.singleClick({
                    binding.viewPager.currentItem = index
                    (fragmentList[index] as QMBaseRecyclerViewVMFragment<*, *>).refresh()
                })


                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(Color.parseColor("#44BE8B"))
                // Sizes are given in dp and converted to pixels: the line is 7 wide and 3 high,
                // with a corner radius of 3.
                indicator.lineWidth = DisplayUtils.dipToPxSystem(7f).toFloat()
                indicator.lineHeight = DisplayUtils.dipToPxSystem(3f).toFloat()
                indicator.roundRadius = DisplayUtils.dipToPxSystem(3f).toFloat()
                return indicator
            }
        }
        binding.magicIndicator.setNavigator(commonNavigator)
        // The pager reports scroll events to this activity, and the three overrides below pass
        // each one on to the tab strip so the indicator follows the swipe.
        binding.viewPager.setOnPageChangeListener(this)
        // Opens on the page given by the "currentItem" extra, or on the first tab when the extra
        // is absent.
        binding.viewPager.setCurrentItem(intent.getIntExtra("currentItem", 0))
    }

    /**
     * A non-null count bean replaces all three labels. For example, reviewWaitCount 5 turns the
     * first label's suffix into "(5)". A null bean leaves the labels unchanged.
     */
    fun onRequestState(state: PrescriptionListViewModel.PrescriptionCountState) {
        val prescriptionNumberBean = state.prescriptionCountBean
        if (null != prescriptionNumberBean) {
            val waitReviewCount = "待审核(${prescriptionNumberBean.reviewWaitCount})"
            CHANNELS[0] = waitReviewCount

            val reviewedCount = "审核通过(${prescriptionNumberBean.reviewedCount})"
            CHANNELS[1] = reviewedCount

            val reviewRejectCount = "不通过(${prescriptionNumberBean.reviewRejectCount})"
            CHANNELS[2] = reviewRejectCount
            refreshTabNumber()
        }
    }

    override fun getLayoutView(): View
        = binding.root

    override fun initData() {
        // Fetches the counts immediately. Each emission on either bus key triggers the same fetch
        // again, and the payload is ignored.
        mViewModel.getPresciptionNumber(null, null)
        LiveDataBus.with("receive_message", String::class.java)?.observe(this) {
            mViewModel.getPresciptionNumber(null, null)
        }


        LiveDataBus.with("Refresh_tab_num_prescir", Boolean::class.java)?.observe(this) {
            mViewModel.getPresciptionNumber(null, null)
        }
    }


    override fun initView() {
        super.initView()
        setHeadVisibility(View.GONE)

        // Each fragment gets a status code ("2", "3", "7") in the same order as the tab labels.
        fragmentList =
            mutableListOf(
                PrescriptionListFragment.newInstance("2"),//待审核 2
                PrescriptionListFragment.newInstance("3"),//审核通过 3
                PrescriptionListFragment.newInstance("7")//不通过 7
            )


        fragmentVpAdapter = FragmentVpAdapter(supportFragmentManager, fragmentList)
        binding.viewPager.setAdapter(fragmentVpAdapter)

        // Must run after fragmentList and the adapter exist, because the click handlers and
        // setCurrentItem depend on both.
        initMagicIndicator()

        binding.btnFinish.singleClick({
            finish()
        }, 800)

        // Each count-state update is routed to onRequestState.
        observe(
            observable = mViewModel.prescriptionCountStateData,
            onStateUpdated = ::onRequestState,
        )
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

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    /**
     * Rebuilds the title snapshot, then notifies the navigator so titles redraw and notifies the
     * pager adapter.
     */
    fun refreshTabNumber() {
        mDataList = listOf(*CHANNELS)
        commonNavigator?.notifyDataSetChanged()
        fragmentVpAdapter?.notifyDataSetChanged()
    }
}
