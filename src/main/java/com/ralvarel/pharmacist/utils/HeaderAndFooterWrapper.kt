/*
 * Adapter that places a list of header views before another adapter's rows and translates
 * positions, view types and bindings between the two. getItemViewType and onBindViewHolder decide
 * by position whether a row is a header; onCreateViewHolder decides by view type, looking the type
 * up in headerViews.
 */
package com.ralvarel.pharmacist.utils

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list adapter and puts header views above its rows. Positions seen by the RecyclerView
 * include the headers, so the wrapped adapter's row n is at n + header count. Each header gets its
 * own view type, counted up from BASE_ITEM_TYPE_HEADER; the rows keep the wrapped adapter's types.
 */
class HeaderAndFooterWrapper(private val innerAdapter: RecyclerView.Adapter<*>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val BASE_ITEM_TYPE_HEADER = 100000
    }

    private val headerViews = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    private val inner: RecyclerView.Adapter<RecyclerView.ViewHolder>?
        get() = innerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?

    fun addHeaderView(view: View) {
        // The key is the next number from the base, so headers get 100000, 100001 and so on in the
        // order added, and keyAt(position) returns them in that order.
        headerViews.put(headerViews.size() + BASE_ITEM_TYPE_HEADER, view)
    }

    private fun isHeaderPosition(position: Int) = position < headerViews.size()

    override fun getItemViewType(position: Int): Int {
        // With two headers, position 1 gives 100001 and position 2 becomes the inner adapter's
        // position 0.
        if (isHeaderPosition(position)) return headerViews.keyAt(position)
        return inner!!.getItemViewType(position - headerViews.size())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val header = headerViews.get(viewType)
        // Any type found in headerViews gets a holder around the stored view, so an inner view
        // type equal to a header key would get that header too.
        if (header != null) return object : RecyclerView.ViewHolder(header) {}
        return inner!!.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isHeaderPosition(position)) return
        inner!!.onBindViewHolder(holder, position - headerViews.size())
    }

    /**
     * With no inner adapter only the headers are counted.
     */
    override fun getItemCount(): Int = headerViews.size() + (inner?.itemCount ?: 0)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        inner?.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        inner?.onDetachedFromRecyclerView(recyclerView)
    }
}
