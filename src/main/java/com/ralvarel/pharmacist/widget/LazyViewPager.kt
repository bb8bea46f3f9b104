/*
 * ViewPager that accepts a listener of its own interface and adapts it to
 * ViewPager.OnPageChangeListener, keeping the adapter object so it can be unregistered later.
 */
package com.ralvarel.pharmacist.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager of the list screens. It reports its page changes to one listener of its own type,
 * set with setOnPageChangeListener; setting another replaces it, null removes it.
 */
class LazyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    interface OnPageChangeListener {
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

        fun onPageSelected(position: Int)

        fun onPageScrollStateChanged(state: Int)
    }

    private var pageListener: ViewPager.OnPageChangeListener? = null

    fun setOnPageChangeListener(listener: OnPageChangeListener?) {
        // The previous adapter is removed first, so at most one listener set through this method
        // is registered at a time; listeners added with addOnPageChangeListener stay.
        pageListener?.let { removeOnPageChangeListener(it) }
        pageListener = listener?.let {
            // Each of the three calls goes to the caller's listener with the same arguments.
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    it.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    it.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    it.onPageScrollStateChanged(state)
                }
            }
        }
        pageListener?.let { addOnPageChangeListener(it) }
    }
}
