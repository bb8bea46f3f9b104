/*
 * Base fragment that hands view creation to getLayoutView. Once the view exists, it runs the
 * subclass set-up in a fixed order: initImmersionBar, beforeInitView, initView with the created
 * view, then initData. It also shows and hides an optional empty view the same way the title-bar
 * activity does.
 */
package com.bralatec.baseui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bralatec.baseui.widget.CommonEmptyView
import com.bralatec.net.response.NETWORK_TIP

/**
 * 基础Fragment: getLayoutView() is the fragment's view. Once it is created the fragment calls
 * initImmersionBar(), initView(view) and initData() in that order.
 */
abstract class QMBaseFragment : Fragment() {

    abstract fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        getLayoutView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        // Comes before initView so a subclass can prepare state, such as a view model, that
        // initView and initData use.
        beforeInitView()
        initView(view)
        initData()
    }

    /**
     * Runs after the view is created and before initView().
     */
    internal open fun beforeInitView() {}

    /**
     * Status bar style of the fragment; none by default.
     */
    open fun initImmersionBar() {}

    open fun initView(view: View?) {}

    abstract fun initData()

    /**
     * The fragment's empty view: a CommonEmptyView or a container for one. Null: it has none.
     */
    open fun getEmptyView(): View? = null

    /**
     * Shows the empty view with [title] and [image] (null keeps the current icon). A click on it
     * runs [lister], e.g. a retry after a network error.
     */
    open fun showEmptyView(title: String = NETWORK_TIP, image: Int? = null, lister: View.OnClickListener? = null) {
        // A null empty view makes the call do nothing.
        val emptyView = getEmptyView() ?: return
        CommonEmptyView.show(emptyView, title, image, lister)
    }

    open fun hideEmptyView() {
        getEmptyView()?.visibility = View.GONE
    }
}
