/*
 * Vertical layout holding a flow of tag views built from a HerbalTagAdapter, a summary text and an
 * expand toggle. showTags rebuilds the tag views from the adapter, and update applies the expanded
 * state to them and to the summary row; the data observer, the text setters and the toggle all end
 * in update. The expanded flag, the two texts and tagCount live here and survive rebuilds.
 */
package com.ralvarel.pharmacist.widget.herbal_flow

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.herbal.adapter.HerbalTagAdapter
import com.bralatec.baseui.widget.flowlayout.FlowLayout
import com.ralvarel.pharmacist.databinding.HerbalTagFlowLayoutBinding

/**
 * 中药药材标签: the tags of a HerbalTagAdapter flowing in lines, with a summary line under them.
 * Collapsed it shows the first COLLAPSED_TAG_COUNT tags and the collapsed text; 展开 shows them all
 * with the expanded text, and a second tap collapses them again. 展开 shows only when the count
 * given with the texts is larger than COLLAPSED_TAG_COUNT. The tip text is the collapsed text, the
 * warning text the expanded one, under the names that the review screen uses.
 */
class HerbalTagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    companion object {
        /**
         * With 12 tags, the collapsed view shows indices 0 to 8 and hides the other 3.
         */
        private const val COLLAPSED_TAG_COUNT = 9
    }

    private val binding: HerbalTagFlowLayoutBinding
    private val tagLayout = FlowLayout(context)
    private var tagAdapter: HerbalTagAdapter? = null
    private var expanded = false
    private var collapsedText: String? = null
    private var expandedText: String? = null
    /**
     * Only decides whether the toggle shows; which tags are hidden goes by child index, not by
     * this number.
     */
    private var tagCount = 0

    /**
     * Rebuilds the tags whenever the adapter reports a data change.
     */
    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            showTags()
        }
    }

    init {
        orientation = VERTICAL
        binding = HerbalTagFlowLayoutBinding.inflateInto(LayoutInflater.from(context), this)
        binding.llTagLayout.addView(
            tagLayout,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        binding.llExpand.setOnClickListener {
            // Only flips the flag; update then shows or hides the existing tags without rebuilding
            // them.
            expanded = !expanded
            update()
        }
    }

    fun setTagAdapter(adapter: HerbalTagAdapter) {
        // Setting the same adapter again does not register the observer twice, but the tags are
        // still rebuilt.
        if (tagAdapter !== adapter) {
            tagAdapter?.unregisterDataSetObserver(observer)
            adapter.registerDataSetObserver(observer)
            tagAdapter = adapter
        }
        showTags()
    }

    fun setCollapsedText(text: String?, count: Int) {
        collapsedText = text
        // Both text setters write the same tagCount, so the count of the last call wins.
        tagCount = count
        update()
    }

    fun setExpandedText(text: String?, count: Int) {
        expandedText = text
        tagCount = count
        update()
    }

    fun setTipText(text: String?, count: Int) = setCollapsedText(text, count)

    fun setWarnText(text: String?, count: Int) = setExpandedText(text, count)

    private fun showTags() {
        tagLayout.removeAllViews()
        // With no adapter the flow stays empty and update is not run.
        val adapter = tagAdapter ?: return
        for (i in 0 until adapter.count) {
            // convertView is null, so the adapter makes a new view for every tag.
            tagLayout.addView(adapter.getView(i, null, tagLayout))
        }
        update()
    }

    private fun update() {
        for (i in 0 until tagLayout.childCount) {
            tagLayout.getChildAt(i).visibility =
                if (expanded || i < COLLAPSED_TAG_COUNT) View.VISIBLE else View.GONE
        }
        binding.llExpand.visibility = if (tagCount > COLLAPSED_TAG_COUNT) View.VISIBLE else View.GONE
        binding.tvTotalNum.text = if (expanded) expandedText else collapsedText
        // The arrow points the other way while expanded.
        binding.ivExpand.rotation = if (expanded) 180f else 0f
    }
}
