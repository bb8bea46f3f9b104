/*
 * Pager adapter that serves a fixed list of fragments by position, with the list size as the page
 * count; passing a null FragmentManager throws at construction because of the non-null assertion.
 */
package com.ralvarel.pharmacist.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HomeFragmentVpAdapter(
    var fragments: List<Fragment>,
    fm: FragmentManager?,
    var onMessageCountChangeListener: OnMessageCountChangeListener?
) : FragmentStatePagerAdapter(fm!!) {
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    interface OnMessageCountChangeListener {
        fun onMessageCountChange(showRed: Boolean)
    }
}
