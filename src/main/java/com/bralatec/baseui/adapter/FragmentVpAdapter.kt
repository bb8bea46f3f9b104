/*
 * Serves a fixed list of fragments to a ViewPager by position; the list sets both the page count
 * and the order.
 */
package com.bralatec.baseui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * ViewPager pages in the order of [fragments].
 */
class FragmentVpAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
