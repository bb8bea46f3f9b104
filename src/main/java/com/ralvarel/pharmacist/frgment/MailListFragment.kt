/*
 * Shows a paged, searchable list of address entries and lets the user call the number of a tapped
 * entry. Every request goes through mViewModel.addressList with the current pageIndex and name,
 * and each result comes back through the addressListLiveData observer set in initData. The shared
 * flag isRefresh tells that observer whether to replace the adapter's rows or append to them.
 * Pull-to-refresh and a debounced search both reset to page 1 with isRefresh true, while load-more
 * clears it and advances the page. onNewState stops the refresh and load-more spinners once the
 * view model reports refreshFinish.
 */
package com.ralvarel.pharmacist.frgment

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.adapter.MailListAdapter
import com.ralvarel.pharmacist.databinding.FragmentMailListBinding
import com.ralvarel.pharmacist.model.AddressListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.bralatec.baseui.fragment.QMBaseVmFragment
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.baseui.widget.CommonDialog
import com.bralatec.commontool.utils.getLastClickTime
import com.bralatec.commontool.utils.setLastClickTime
import lib.common.utils.KeyboardUtils
import app.util.StringUtils
import com.ralvarel.pharmacist.viewmodel.MailListViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class MailListFragment : QMBaseVmFragment<MailListViewModel>(), OnRefreshLoadMoreListener, OnItemClickListener {
    lateinit var mBinding: FragmentMailListBinding
    var adapter: MailListAdapter? = null
    /**
     * Page to request, starting at 1 and sent to the view model as a string.
     */
    var pageIndex: Int = 1
    /**
     * Must be set before each request, because the observer reads it when that request's result
     * arrives.
     */
    var isRefresh: Boolean = true
    /**
     * Current search filter, which load-more and refresh reuse so later pages stay within the same
     * query.
     */
    var name: String = ""
    override fun getEmptyView(): View? {
        return mBinding.emptyView
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mBinding = binding { FragmentMailListBinding.inflate(inflater, container, false) }
        return mBinding.root
    }

    override fun initData() {
        mViewModel.addressList(pageIndex.toString(), name)
        mViewModel.addressListLiveData.observe(this) {
            val list = it?.list
            // A null list leaves the rows and the empty view untouched, but the title below is
            // still updated.
            if (list != null) {
                adapter?.let { adapter ->
                    if (isRefresh) {
                        adapter.data.clear()
                        adapter.data.addAll(list)
                    } else {
                        adapter.data.addAll(list)
                        // Only the load-more path ends paging on an empty page, so a later refresh
                        // or search starts from page 1 again.
                        if (list.isEmpty())
                            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // Notified either way, so rows a refresh cleared leave the list too.
                    adapter.notifyDataSetChanged()
                    // Checked after merging, so an appended empty page keeps earlier rows visible.
                    if (adapter.data.isNullOrEmpty()) {
                        showEmptyView("暂无医生", R.mipmap.empty_patient_list)
                    } else {
                        hideEmptyView()
                    }
                }
            }
            mBinding.titleText.text = "医生通讯录(${it.total})"
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Shown from the start and hidden only when a result leaves the adapter with rows.
        showEmptyView("暂无医生", R.mipmap.empty_patient_list)
        adapter = MailListAdapter().apply {
            setOnItemClickListener(this@MailListFragment)
        }
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(this)
        mBinding.mailList.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.mailList.adapter = adapter

        // Ignores repeated clicks within 800 ms
        mBinding.cancelButton.setOnClickListener {
            val tm = System.currentTimeMillis()
            // Checkable views bypass the throttle. Example: clicks at 1000 and 1500 ms are 500 ms
            // apart, so the second is ignored and the stored time stays 1000; a click at 1900 ms
            // is 900 ms later and is accepted.
            if (tm - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(tm)
                // Clearing the text fires the watcher, so after the debounce page 1 reloads with
                // an empty name.
                mBinding.searchEditText.setText("")
                KeyboardUtils.showKeyboard(mBinding.searchEditText)
            }
        }

        mBinding.searchEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                mBinding.cancelButton.visibility = View.VISIBLE
            } else {
                mBinding.cancelButton.visibility = View.GONE
            }
        }
        // Collection lives in lifecycleScope; when it is cancelled, awaitClose removes the watcher
        // from the EditText.
        lifecycleScope.launch {
            val editText = mBinding.searchEditText
            // Emits the search text after every change
            callbackFlow<String> {
                val watcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (s != null) {
                            trySend(s.toString())
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                }
                editText.addTextChangedListener(watcher)
                awaitClose { editText.removeTextChangedListener(watcher) }
            }.debounce(500).collect {
                name = it
                isRefresh = true
                pageIndex = 1
                // Rows are cleared at once so results for the old query don't stay on screen while
                // the new request is pending.
                adapter?.let { adapter ->
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                }
                mViewModel.addressList(pageIndex.toString(), name)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every adapter item is an AddressListBean.
        val item = adapter.data[position] as AddressListBean
        CommonDialog.Builder(requireActivity()).setTitle(item.phoneNum).setPositiveButton("拨打") { dialog, _ ->
            StringUtils.callPhone(requireActivity(), item.phoneNum)
        }.setNegativeButton("取消") { dialog, which ->

        }.create()?.show()
    }

    /**
     * Appends the next page: for example, pageIndex goes from 1 to 2 and the result is added after
     * the existing rows.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        isRefresh = false
        pageIndex++
        mViewModel.addressList(pageIndex.toString(), name)
    }

    override fun onNewState(state: ViewState) {
        super.onNewState(state)
        // Both calls are made because the state does not say whether a refresh or a load-more was
        // running.
        if (state.refreshFinish == true) {
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        isRefresh = true
        pageIndex = 1
        mViewModel.addressList(pageIndex.toString(), name)
    }

    override fun onStop() {
        super.onStop()
        // Only the refresh spinner is stopped here; a pending load-more is not.
        mBinding.refreshLayout.finishRefresh()
    }

}
