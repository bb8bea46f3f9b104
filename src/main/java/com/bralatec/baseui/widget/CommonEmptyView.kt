/*
 * Empty-state widget: a vertical, centred LinearLayout that inflates its own icon and title. Its
 * companion lets base screens find or create one inside a placeholder view, fill it, show the
 * placeholder and set or clear its click handling in one call.
 */
package com.bralatec.baseui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.bralatec.baseui.databinding.BaseuiCommonEmptyViewBinding

/**
 * 空页面: an icon above a title, centred.
 */
class CommonEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding: BaseuiCommonEmptyViewBinding

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The two-argument inflate attaches the layout's views straight to this LinearLayout, so
        // they follow the orientation and gravity set just above.
        binding = BaseuiCommonEmptyViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * A null title or image leaves that part as it is.
     */
    fun setEmptyContent(title: String?, @DrawableRes image: Int?) {
        title?.let { binding.emptyViewTitle.text = it }
        image?.let { binding.emptyViewIcon.setImageResource(it) }
    }

    /**
     * Sets the content and shows the view.
     */
    fun showEmpty(title: String?, @DrawableRes image: Int?) {
        setEmptyContent(title, image)
        visibility = View.VISIBLE
    }

    companion object {
        /**
         * Shows the empty view of a base screen: [emptyView] is a CommonEmptyView, or a container
         * that holds one (one is added when it has none). A click on it runs [listener].
         */
        internal fun show(emptyView: View, title: String?, image: Int?, listener: OnClickListener?) {
            // A plain view that is neither a CommonEmptyView nor a group gets no content, but is
            // still shown and gets the click handling below.
            val content: CommonEmptyView? = when (emptyView) {
                is CommonEmptyView -> emptyView
                is ViewGroup -> findIn(emptyView) ?: CommonEmptyView(emptyView.context).also {
                    // A new view is added only when the recursive search found none, so later
                    // calls reuse the one added the first time.
                    emptyView.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }
                else -> null
            }
            content?.showEmpty(title, image)
            emptyView.visibility = View.VISIBLE
            if (listener != null) {
                emptyView.setOnClickListener(listener)
            } else {
                // setOnClickListener makes a view clickable even for a null listener, so
                // isClickable = false is needed to stop the view from consuming taps.
                emptyView.setOnClickListener(null)
                emptyView.isClickable = false
            }
        }

        /**
         * Depth first: each child is tested before its own descendants, and the first match in
         * child order is returned.
         */
        private fun findIn(group: ViewGroup): CommonEmptyView? {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child is CommonEmptyView) return child
                if (child is ViewGroup) findIn(child)?.let { return it }
            }
            return null
        }
    }
}
