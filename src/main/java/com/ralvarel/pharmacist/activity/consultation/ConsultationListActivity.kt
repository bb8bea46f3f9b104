/*
 * Hosts four consultation list pages in a pager under a tab strip. Each title in CHANNELS is
 * paired by position with a ConsultationListFragment created with its own argument. initView
 * builds the fragments and adapter, then initMagicIndicator wires the tab strip to the pager and
 * opens the page named by the currentItem extra. Pager scroll and selection events are relayed to
 * the indicator through this activity's listener methods. A finish_cancel_order event refreshes
 * every page, and tapping a tab refreshes only that page.
 */
package com.ralvarel.pharmacist.activity.consultation

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.ralvarel.pharmacist.databinding.ActivityConsultationListBinding
import com.ralvarel.pharmacist.frgment.ConsultationListFragment
import com.ralvarel.pharmacist.viewmodel.ConsultationListViewModel
import com.ralvarel.pharmacist.widget.BoldPagerTitleView
import com.ralvarel.pharmacist.widget.LazyViewPager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.adapter.FragmentVpAdapter
import com.bralatec.baseui.fragment.QMBaseRecyclerViewVMFragment
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.singleClick

import app.util.DisplayUtils

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class ConsultationListActivity : QMBaseTitleBarVmActivity<ConsultationListViewModel>(), LazyViewPager.OnPageChangeListener
{
    private val binding :ActivityConsultationListBinding by binding(ActivityConsultationListBinding::inflate)
    // Tab titles, indexed by the same position as fragmentList, so their order must match the
    // fragment order in initView.
    private val CHANNELS = arrayOf("待应答", "进行中",  "已完成", "已取消")
    // The titles are copied into a list that supplies both the tab count and each tab's text.
    private val mDataList = listOf(*CHANNELS)

    override fun getLayoutView(): View = binding.root
    private lateinit var fragmentList : List<Fragment>
    private var fragmentVpAdapter : FragmentVpAdapter?=null

    override fun initData() {
        // The Boolean payload is ignored, so any event refreshes all four pages. fragmentList must
        // already have been assigned by initView when an event arrives, and each fragment must be
        // a QMBaseRecyclerViewVMFragment for the cast.
        LiveDataBus .with("finish_cancel_order",Boolean :: class.java)?.observe(this, Observer {
            for (index in 0 until fragmentList.size){
                (fragmentList[index] as QMBaseRecyclerViewVMFragment<*, *>).refresh()
            }
        })
    }

    private fun initMagicIndicator() {
        binding.magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"))
        commonNavigator = CommonNavigator(this)
        commonNavigator!!.adjustMode = true

        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = BoldPagerTitleView(context)
                commonPagerTitleView.text = mDataList[index]
                // Normal and selected colors are equal, so text color never marks the current tab;
                // only the indicator line does.
                commonPagerTitleView.normalColor = Color.parseColor("#272727")
                commonPagerTitleView.selectedColor = Color.parseColor("#272727")
                commonPagerTitleView.textSize = 15f
                // A tap both switches to the page and refreshes its list, whereas a swipe only
                // moves the indicator and refreshes nothing.
                commonPagerTitleView.singleClick(View.OnClickListener {
                    binding.viewPager.currentItem=index
                    (fragmentList[index] as QMBaseRecyclerViewVMFragment<*, *>).refresh()
                })
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed width set below, 7dp converted to
                // pixels, rather than at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setColors(Color.parseColor("#44BE8B"))
                indicator.setLineWidth(DisplayUtils.dipToPxSystem(7F))
                indicator.setLineHeight(DisplayUtils.dipToPxSystem(3F))
                indicator.setRoundRadius(DisplayUtils.dipToPxSystem(3F))
                return indicator
            }

        }
        binding.magicIndicator.navigator = commonNavigator
        // The three onPage methods below forward each pager event to magicIndicator, which keeps
        // the line in step with swipes.
        binding.viewPager.setOnPageChangeListener(this)
        // A limit of 4 covers the other three pages from any position, so all four fragments stay
        // created.
        binding.viewPager.offscreenPageLimit = 4
        // The start page comes from the currentItem extra and defaults to 0; meaningful values run
        // from 0 to 3 in CHANNELS order.
        binding.viewPager.currentItem=intent.getIntExtra("currentItem",0)
    }
    private var commonNavigator: CommonNavigator?=null

    override fun initView() {
        super.initView()
        setHeadVisibility(View.GONE)
        // Arguments "1", "3", "4" and "5" go in tab order, so the fragment at index i here pairs
        // with CHANNELS[i].
        fragmentList= mutableListOf(
            ConsultationListFragment.newInstance("1"),
            ConsultationListFragment.newInstance("3"),
            ConsultationListFragment.newInstance("4"),
            ConsultationListFragment.newInstance("5")


        )
        fragmentVpAdapter= FragmentVpAdapter(supportFragmentManager,fragmentList)
        binding.viewPager.adapter= fragmentVpAdapter
        // This runs after the adapter is attached, because it sets the pager's current item and
        // page listener.
        initMagicIndicator()

        binding.btnFinish.singleClick(800L){
            finish()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    override fun onPageSelected(position: Int) {
        binding.magicIndicator.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        binding.magicIndicator.onPageScrollStateChanged(state);
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

}
