/*
 * Reports single taps on RecyclerView items without consuming the touches. onInterceptTouchEvent
 * feeds each event to a GestureDetector and records the RecyclerView and the child under the
 * touch. On tap-up the detector reports that child and its adapter position to the listener.
 */
package com.ralvarel.pharmacist.widget

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener(context: Context, listener: OnItemClickListener) : RecyclerView.OnItemTouchListener {
    private lateinit var touchView: RecyclerView
    private var mGestureDetector: GestureDetector
    private var childView: View? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    init {
        mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val view = childView
                if (view != null) {
                    val position = touchView.getChildAdapterPosition(view)
                    listener.onItemClick(view, position)
                }
                return true
            }
        })
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // The detector runs before childView and touchView are updated, so onSingleTapUp sees the
        // child found at the previous event, usually the down event of the same tap.
        mGestureDetector.onTouchEvent(e)
        childView = rv.findChildViewUnder(e.x, e.y)
        touchView = rv
        // Returning false leaves the touch to the RecyclerView and its children.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // do nothing
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // do nothing
    }
}
