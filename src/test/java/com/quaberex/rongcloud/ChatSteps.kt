/*
 * Helpers the chat tests use to find and read the chat tab and its session list. chatTab locates
 * the tab through the main screen's fragments, and the other helpers build on it. Because a
 * RecyclerView only binds rows that are on screen, sessionRows and openChat scroll position by
 * position and let the main looper settle before reading texts.
 */
package com.quaberex.rongcloud

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaberex.rongcloud.chat.ConversationListFragment
import testsupport.AppDriver

/**
 * What the chat tests share beside AppDriver's steps: the pharmacist the backend's consultations
 * are with, and the chat tab's list of consultation sessions (each a RongCloud group with a few
 * messages).
 */
object ChatSteps {
    /**
     * Matches the IM user id LoginTest expects after logging in 13800000001.
     */
    const val PHARMACIST = "pha-1001"

    /** The chat tab of the main screen. */
    fun chatTab(main: Activity): View =
        (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ConversationListFragment>()
            .first { it.view != null }.requireView()

    /** The chat tab's list of consultation sessions. */
    fun sessionList(main: Activity): RecyclerView = chatTab(main).findViewById(R.id.recyclerView)

    /** The texts of the chat tab's rows, top to bottom (the list is scrolled through to read them all). */
    fun sessionRows(main: Activity): List<List<String>> {
        val list = sessionList(main)
        val rows = ArrayList<List<String>>()
        for (position in 0 until list.adapter!!.itemCount) {
            // Each position is scrolled to and settled so its view holder is bound; without this,
            // findViewHolderForAdapterPosition returns null for off-screen rows and the !! fails.
            list.scrollToPosition(position)
            AppDriver.settle(100)
            rows += AppDriver.texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
        }
        // Scrolls back to the top so later reads and taps start from the same place.
        list.scrollToPosition(0)
        AppDriver.settle(100)
        return rows
    }

    /** The row of patient [name] in the chat tab. */
    fun sessionRow(main: Activity, name: String): List<String> =
        sessionRows(main).firstOrNull { name in it } ?: error("no row of $name in the chat tab")

    /** Scrolls the chat tab's list until the row of patient [name] shows, and taps it; returns the chat screen. */
    fun openChat(main: Activity, name: String): Activity {
        val list = sessionList(main)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            AppDriver.settle(100)
            // Only the rows on screen are searched, so the tap by name finds the row that is
            // visible.
            if (AppDriver.texts(list).contains(name)) {
                AppDriver.tap(main, name)
                return AppDriver.follow(main)
            }
        }
        // The error lists the texts still on screen, showing where the search stopped.
        error("no row of $name in the chat tab: " + AppDriver.texts(list))
    }
}
