/*
 * Base paged-list fragment on top of the view-model fragment. getLayoutView inflates a refresh
 * layout with a RecyclerView and an empty view. initView wires refresh to refresh() and load-more
 * to a page increment, and initData attaches the adapter and loads page 1. mCurrentPage is the
 * only shared paging state: requestData reads it, and setListData checks for page 1 to decide
 * between replacing and appending.
 */
package com.bralatec.baseui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralatec.baseui.databinding.FragmentBaseRecyclerViewLayoutBinding
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.baseui.viewmodel.ViewState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表Fragment: a pull-to-refresh, paged list of [T]. requestData() reads mCurrentPage: 1 on the
 * first load and on refresh(), one more on each load-more. The result goes to setListData().
 */
abstract class QMBaseRecyclerViewVMFragment<VM : BaseUcViewModel, T> : QMBaseVmFragment<VM>(), OnItemClickListener {

    /**
     * Set in getLayoutView; getEmptyView and the list methods throw if called before the view is
     * created.
     */
    private lateinit var recyclerBinding: FragmentBaseRecyclerViewLayoutBinding

    /**
     * Made from getRecyclerAdapter() on first use, which is after initView().
     */
    val mAdapter: BaseQuickAdapter<T, BaseViewHolder> by lazy { getRecyclerAdapter() }

    var mCurrentPage = 1

    abstract fun getRecyclerAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    abstract fun requestData()

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        recyclerBinding = FragmentBaseRecyclerViewLayoutBinding.inflate(inflater, container, false)
        return recyclerBinding.root
    }

    override fun getEmptyView(): View? = recyclerBinding.commonEmpty

    override fun initView(root: View?) {
        super.initView(root)
        recyclerBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerBinding.refreshLayout.setOnRefreshListener { refresh() }
        recyclerBinding.refreshLayout.setOnLoadMoreListener {
            // Incremented before requestData, e.g. from 1 to 2 for the first load-more.
            mCurrentPage++
            requestData()
        }
    }

    override fun initData() {
        recyclerBinding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
        refresh()
    }

    /**
     * Loads page 1 again. Does nothing before the fragment's view exists: the first load then
     * comes from initData().
     */
    fun refresh() {
        // view is null before onCreateView and after onDestroyView.
        if (view == null) return
        mCurrentPage = 1
        requestData()
    }

    /**
     * Replaces the rows for page 1, appends them for later pages, and ends the refresh or
     * load-more. An empty page means there is no more data.
     */
    fun setListData(list: List<T>) {
        if (mCurrentPage == 1) {
            mAdapter.setList(list)
            // Clears a no-more state left by an earlier page so that load-more is enabled again.
            recyclerBinding.refreshLayout.setNoMoreData(false)
        } else {
            mAdapter.addData(list)
        }
        onComplete()
        // Checked after onComplete; an empty page 1 leaves an empty list with no-more shown.
        if (list.isEmpty()) {
            recyclerBinding.refreshLayout.setNoMoreData(true)
        }
    }

    private fun onComplete() {
        recyclerBinding.refreshLayout.finishRefresh()
        recyclerBinding.refreshLayout.finishLoadMore()
    }

    override fun onNewState(state: ViewState) {
        super.onNewState(state)
        if (state.refreshFinish == true) {
            onComplete()
        }
    }
}
