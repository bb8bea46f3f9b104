/*
 * Subclasses supply the tabs, the page adapter and the select callbacks. initView links a
 * ViewPager and a MagicIndicator CommonNavigator in both directions, and initData keeps the chat
 * badge in step with an event bus. The shared state is channels: the navigator adapter reads it on
 * every rebuild, and the bus observer changes it and then asks the navigator to rebuild.
 */
package com.ralvarel.pharmacist.activity.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.commontool.utils.LiveDataBus
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.databinding.ActivityMainBinding
import com.ralvarel.pharmacist.databinding.SimplePagerTitleLayoutBinding
import com.ralvarel.pharmacist.model.TabInfo
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 底部Tab主页: the pages of getFragmentAdapter() over a bottom tab bar built from getChannels()
 * (icon, title, unread badge). A tap on a tab or a swipe changes the page and the selected tab
 * together, its icon and title showing as selected; onTabSelect/onTabDeSelect are told as tabs
 * become selected or not. Every page is kept alive. The unread count of the chat (bus
 * "receive_message_count_un") shows on the chat tab, the second one.
 */
abstract class CommonTabActivity<VM : BaseUcViewModel> : QMBaseTitleBarVmActivity<VM>() {

    companion object {
        /**
         * This is the position in channels whose unRead the bus count sets; with fewer than two
         * tabs the update is skipped.
         */
        private const val CHAT_TAB_INDEX = 1
    }

    val binding by binding(ActivityMainBinding::inflate)

    /**
     * Set in initView. initData's observer uses it, so initView must run before a count arrives,
     * or the lateinit access throws.
     */
    lateinit var commonNavigator: CommonNavigator

    /**
     * Starts empty, so the adapter counts 0 tabs until initView fills it; a null from getChannels
     * also leaves it empty.
     */
    private var channels: MutableList<TabInfo> = ArrayList()

    /**
     * May return null, which is treated as no tabs.
     */
    abstract fun getChannels(): MutableList<TabInfo>?

    abstract fun onTabSelect(index: Int)

    abstract fun onTabDeSelect(index: Int)

    abstract fun getFragmentAdapter(): PagerAdapter

    override fun getLayoutView(): View = binding.root

    override fun initView() {
        super.initView()
        setHeadVisibility(View.GONE)
        channels = getChannels() ?: ArrayList()
        binding.viewPager.adapter = getFragmentAdapter()
        // With 4 tabs the limit is 3, so from any page the other three stay instantiated;
        // ViewPager needs at least 1, hence maxOf for 0 or 1 tab.
        binding.viewPager.offscreenPageLimit = maxOf(1, channels.size - 1)

        commonNavigator = CommonNavigator(this)
        // Adjust mode shares the bar's width evenly among the tabs instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = channels.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                // Inflated without a parent; setContentView below adds it to the title view.
                val title = SimplePagerTitleLayoutBinding.inflate(LayoutInflater.from(context))
                val tab = channels[index]
                title.titleText.text = tab.text
                tab.resId?.let { title.titleImg.setImageResource(it) }
                // The badge hides at zero or below and otherwise shows the raw count, e.g. unRead
                // 3 shows "3".
                title.numUnreadTv.visibility = if (tab.unRead > 0) View.VISIBLE else View.GONE
                title.numUnreadTv.text = tab.unRead.toString()
                titleView.setContentView(title.root)
                titleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.titleText.setTextColor(ContextCompat.getColor(context, R.color.app_main_color))
                        title.titleImg.isSelected = true
                        onTabSelect(index)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_prompt))
                        title.titleImg.isSelected = false
                        onTabDeSelect(index)
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                }
                // A tap only moves the ViewPager; the page-change listener below passes that to
                // the indicator, which then fires onSelected and onDeselected, the same path a
                // swipe takes.
                titleView.setOnClickListener { binding.viewPager.currentItem = index }
                return titleView
            }

            // No indicator is drawn under the tabs; selection shows only through the title's
            // colour and icon.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        binding.magicIndicator.navigator = commonNavigator
        // Forwards every ViewPager event to the indicator; without it neither swipes nor taps
        // would change the selected tab.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    override fun initData() {
        // If the bus gives no stream, the badge is never updated.
        LiveDataBus.with("receive_message_count_un", Int::class.java)?.observe(this) { count ->
            val tab = channels.getOrNull(CHAT_TAB_INDEX) ?: return@observe
            // A null count clears the badge to 0. notifyDataSetChanged rebuilds the title views,
            // and getTitleView then reads the new unRead.
            tab.unRead = count ?: 0
            commonNavigator.notifyDataSetChanged()
        }
    }
}
