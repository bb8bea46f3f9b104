/*
 * Base activity that wraps every screen in a shared title-bar layout. onCreate inflates the base
 * layout and places the subclass view from getLayoutView under the bar at full size. It wires the
 * back button and right text to their overridable handlers, then runs beforeInitView, initView and
 * initData in that fixed order. The other methods change the bar or the empty view and read
 * baseBinding, so they only work once onCreate has built it.
 */
package com.bralatec.baseui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bralatec.baseui.databinding.BaseuiActivityBaseLayoutBinding
import com.bralatec.baseui.widget.CommonEmptyView
import com.bralatec.net.response.NETWORK_TIP

/**
 * 带标题栏的基础页面: a title bar (back button, title, right text) above the screen's own view,
 * getLayoutView(). onCreate builds the page, then calls initView() and initData() in that order.
 */
abstract class QMBaseTitleBarActivity : AppCompatActivity() {

    private lateinit var baseBinding: BaseuiActivityBaseLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = BaseuiActivityBaseLayoutBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
        // getLayoutView is first asked for here, so a subclass's lazily inflated view is created
        // at this point.
        baseBinding.layoutContainer.addView(
            getLayoutView(),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        baseBinding.btnLeft.setOnClickListener { onHeadLeftButtonClick(it) }
        baseBinding.textRight.setOnClickListener { onRightTextViewClick(it) }
        // beforeInitView comes first so a subclass can prepare state, such as a view model, that
        // initView and initData rely on.
        beforeInitView()
        initView()
        initData()
    }

    /**
     * Runs after the page is built and before initView().
     */
    internal open fun beforeInitView() {}

    /**
     * The screen's own view, shown under the title bar.
     */
    abstract fun getLayoutView(): View

    open fun initView() {}

    abstract fun initData()

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // setTitle can run before onCreate builds the binding; then only the activity title is
        // set, without touching the lateinit field.
        if (::baseBinding.isInitialized) {
            baseBinding.tvTitle.text = title
        }
    }

    /**
     * Shows or hides the line under the title bar.
     */
    fun showLine(show: Boolean) {
        baseBinding.viewLine.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * View.VISIBLE, View.INVISIBLE or View.GONE for the title bar.
     */
    fun setHeadVisibility(visibility: Int) {
        baseBinding.layoutHead.visibility = visibility
    }

    /**
     * Shows [text] at the right of the title bar; a click on it calls onRightTextViewClick.
     */
    fun setmHeadRightText(text: String?) {
        baseBinding.textRight.text = text
        // The text is made visible even when null is passed.
        baseBinding.textRight.visibility = View.VISIBLE
    }

    /**
     * A colour or a colour state list resource.
     */
    fun setmHeadRightTextColor(@ColorRes colorRes: Int) {
        // getColorStateList also accepts a plain colour resource, wrapping it as a single-colour
        // list.
        baseBinding.textRight.setTextColor(ContextCompat.getColorStateList(this, colorRes))
    }

    fun setRightTextViewEnable(enable: Boolean) {
        baseBinding.textRight.isEnabled = enable
    }

    fun getmHeadRightText(): TextView? = baseBinding.textRight

    fun getmHeadLeftBtn(): View? = baseBinding.btnLeft

    open fun onRightTextViewClick(view: View?) {}

    /**
     * The back button of the title bar; closes the page.
     */
    open fun onHeadLeftButtonClick(v: View?) {
        finish()
    }

    /**
     * The page's empty view: a CommonEmptyView or a container for one. Null: the page has none.
     */
    open fun getEmptyView(): View? = null

    /**
     * Shows the empty view with [title] and [image] (null keeps the current icon). A click on it
     * runs [confirmListener], e.g. a retry after a network error.
     */
    open fun showEmptyView(title: String = NETWORK_TIP, image: Int? = null, confirmListener: View.OnClickListener? = null) {
        // Without an empty view the call does nothing.
        val emptyView = getEmptyView() ?: return
        CommonEmptyView.show(emptyView, title, image, confirmListener)
    }

    open fun hideEmptyView() {
        getEmptyView()?.visibility = View.GONE
    }
}
