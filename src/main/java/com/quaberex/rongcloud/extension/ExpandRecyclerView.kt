/*
 * Hosts a four-column grid inside a LinearLayout whose height animates between a collapsed size
 * and an expanded size. The adapter reports item taps and toggle presses back to this view. Taps
 * go to the external listener, while a toggle animates the height over 400 ms and passes the new
 * state back to the adapter. Nothing shows until setDataList creates the adapter.
 */
package com.quaberex.rongcloud.extension

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.quaberex.rongcloud.R

import app.rongcloud.expand.ExpandListener
import app.util.DisplayUtils

class ExpandRecyclerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs),
    ExpandAdapter.OnItemActionListener {
    /**
     * Starts true, so the first adapter and the recycler height both assume the expanded state.
     */
    private var mIsExpand = true
    private val mList = mutableListOf<ExpandBean>()
    private var mContext: Context? = null
    private var minVisibleHeight = 0
    private var maxVisibleHeight = 0
    private val animationDuration = 400

    var mAdapter: ExpandAdapter? = null

    private val TAG = ExpandRecyclerView::class.java.simpleName

    private var recyclerView: RecyclerView? = null

    /**
     * initView must run first, because init resizes the recycler view that initView inflates; in
     * the other order recyclerView would still be null.
     */
    init {
        initView()
        init()
    }

    /**
     * Animates this view's own height, not the recycler's, and reassigns the layout params on each
     * frame to request a relayout. It needs layout params to exist, so the view must already sit
     * in a parent.
     */
    private fun animate(start: Int, end: Int) {
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = animationDuration.toLong()
        animator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            val layoutParams = layoutParams
            layoutParams.height = value
            setLayoutParams(layoutParams)
        }
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
    }

    /**
     * Fixes the recycler at the expanded height, so when collapsed the outer view clips the grid
     * instead of squeezing it.
     */
    private fun init() {
        val params = recyclerView?.layoutParams

        params?.height = maxVisibleHeight
        recyclerView?.setLayoutParams(params)
    }

    private fun initView() {
        mContext = context
        minVisibleHeight = DisplayUtils.dipToPxSystem(82f)
        maxVisibleHeight = DisplayUtils.dipToPxSystem(160f)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_expand_recyclerview, this)
        recyclerView = inflate.findViewById(R.id.recyclerView)

        recyclerView?.layoutManager = ScrollGridLayoutManager(mContext, 4)
    }

    private var canScroll = false

    override fun onAction(position: Int, info: ExpandBean) {
        onActionListener?.onActionDone(position, info)
    }

    /**
     * Example: collapsing animates from 160 dp to 82 dp in px, and the adapter learns the new
     * state at once rather than when the animation ends.
     */
    override fun onExpand(isExpand: Boolean) {
        mIsExpand = isExpand
        if (isExpand) {
            animate(minVisibleHeight, maxVisibleHeight)
        } else {
            animate(maxVisibleHeight, minVisibleHeight)
        }
        canScroll = false
        mAdapter?.setExpanded(mIsExpand)
    }

    fun setDataList(list: List<ExpandBean>?) {
        mList.clear()
        if (list != null) {
            mList.addAll(list)
        }
        // The adapter keeps mList itself, so later calls only refill that same list and notify it;
        // a null list leaves the grid empty.
        if (mAdapter == null) {
            mAdapter = ExpandAdapter(mList, this)
            // The toggle starts in this view's state: expanded, so it reads 收起.
            mAdapter?.setExpanded(mIsExpand)
            recyclerView?.adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Takes dp and stores px, and the list takes the new height. When expanded, the height animates
     * to the new maximum; when collapsed, it applies on the next expand.
     */
    fun setMaxVisibleHeight(maxVisibleHeight: Int) {
        val maxHeight = DisplayUtils.dipToPxSystem(maxVisibleHeight.toFloat())
        if (mIsExpand) {
            animate(this.maxVisibleHeight, maxHeight)
        }
        this.maxVisibleHeight = maxHeight
        init()
    }

    private var onActionListener: ExpandListener? = null

    fun setOnActionListener(onActionListener: ExpandListener?) {
        this.onActionListener = onActionListener
    }

}
