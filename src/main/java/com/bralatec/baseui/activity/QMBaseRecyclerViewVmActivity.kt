/*
 * Base list screen built on the view-model title-bar activity. Its layout holds a refresh layout
 * around a RecyclerView, plus an empty view. initView wires the refresh and load-more gestures,
 * and initData attaches the adapter and starts the first request. mIsRefresh, set just before each
 * requestData call, later tells setListData whether to replace or append; setListData and a
 * ViewState with refreshFinish both end the animations.
 */
package com.bralatec.baseui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralatec.baseui.databinding.FragmentBaseRecyclerViewActivityBinding
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表页面: a pull-to-refresh list of [T] under the title bar. requestData() runs on the first
 * load, on refresh (mIsRefresh true) and on load-more (mIsRefresh false); the result goes to
 * setListData().
 */
abstract class QMBaseRecyclerViewVmActivity<VM : BaseUcViewModel, T> : QMBaseTitleBarVmActivity<VM>(),
    OnItemClickListener {

    /**
     * Inflated on first use, which is when the base onCreate asks for getLayoutView.
     */
    private val recyclerBinding by lazy { FragmentBaseRecyclerViewActivityBinding.inflate(layoutInflater) }

    /**
     * Created from getRecyclerAdapter on first use, in initData, after initView has run.
     */
    val mAdapter: BaseQuickAdapter<T, BaseViewHolder> by lazy { getRecyclerAdapter() }

    /**
     * True while the request under way is a first load or refresh, false for a load-more.
     */
    var mIsRefresh = true

    abstract fun getRecyclerAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    abstract fun requestData()

    open fun getCustomTitle(): String = ""

    open fun getEnableLoadMore(): Boolean = true

    override fun getLayoutView(): View = recyclerBinding.root

    override fun getEmptyView(): View? = recyclerBinding.commonEmpty

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}

    override fun initView() {
        super.initView()
        setTitle(getCustomTitle())
        recyclerBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerBinding.refreshLayout.setEnableLoadMore(getEnableLoadMore())
        // The flag is set before requestData so that setListData, whenever the result arrives,
        // knows to replace the rows.
        recyclerBinding.refreshLayout.setOnRefreshListener {
            mIsRefresh = true
            requestData()
        }
        recyclerBinding.refreshLayout.setOnLoadMoreListener {
            mIsRefresh = false
            requestData()
        }
    }

    override fun initData() {
        recyclerBinding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
        mIsRefresh = true
        requestData()
    }

    /**
     * Replaces the rows after a first load or refresh, appends them after a load-more, and ends
     * the refresh or load-more. An empty page means there is no more data.
     */
    fun setListData(list: List<T>) {
        if (mIsRefresh) {
            mAdapter.setList(list)
            // A refresh clears any earlier no-more state so that load-more works again.
            recyclerBinding.refreshLayout.setNoMoreData(false)
        } else {
            mAdapter.addData(list)
        }
        onComplete()
        // Checked after onComplete; e.g. a load-more that returns no rows appends nothing, and the
        // footer then shows no more data.
        if (list.isEmpty()) {
            recyclerBinding.refreshLayout.setNoMoreData(true)
        }
    }

    /**
     * Ends the refresh and load-more animations.
     */
    fun onComplete() {
        recyclerBinding.refreshLayout.finishRefresh()
        recyclerBinding.refreshLayout.finishLoadMore()
    }

    override fun onNewState(state: ViewState) {
        super.onNewState(state)
        // Lets the view model stop the animations when no list is delivered; only an explicit true
        // does so.
        if (state.refreshFinish == true) {
            onComplete()
        }
    }
}
