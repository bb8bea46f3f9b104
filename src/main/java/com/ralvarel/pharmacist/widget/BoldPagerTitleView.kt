/*
 * Switches a pager tab title's typeface between bold and regular as its page is selected and
 * deselected.
 */
package com.ralvarel.pharmacist.widget

import android.content.Context
import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Tab title that is bold while its page is selected and regular otherwise; the colours are
 * SimplePagerTitleView's.
 */
class BoldPagerTitleView(context: Context) : SimplePagerTitleView(context) {

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        // Set after super, so the base class's own selection handling runs first and the typeface
        // is applied on top of it.
        typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        typeface = Typeface.DEFAULT
    }
}
