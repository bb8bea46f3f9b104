/*
 * Shows a paged list of consultation sessions with pull-to-refresh and load-more. A refresh asks
 * the view model for time tag 0 and replaces the list. Load more passes the latestSentTime of the
 * last item held and appends what comes back. isRefresh records which kind of request is pending,
 * so results are handled correctly only after doRefresh or loadMore has set it. Incoming messages,
 * becoming visible and a retry from the empty view all trigger a refresh.
 */
package com.quaberex.rongcloud.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.adapter.MyConversationlistAdapter
import com.quaberex.rongcloud.chat.model.SessionStatusBean
import com.quaberex.rongcloud.databinding.FragmentConversationBinding
import com.bralatec.baseui.fragment.QMBaseVmFragment
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.commontool.tools.LogUtil

class ConversationListFragment: QMBaseVmFragment<ConversationListFragmentViewModel>() {
    /**
     * True makes the next result replace the list; false makes it append.
     */
    private var isRefresh: Boolean = true
    lateinit var binding: FragmentConversationBinding

    /**
     * The same instance is handed to the adapter, so changing it and then notifying redraws the
     * rows.
     */
    private val mSessionList by lazy {
        ArrayList<SessionStatusBean>()
    }
    internal val mAdapter: MyConversationlistAdapter by lazy {
        MyConversationlistAdapter(requireContext(),
            object : MyConversationlistAdapter.OnItemClickListener {
                override fun onItemClick(sessionStatusBean: SessionStatusBean?, position: Int) {
                    // A tap clears the unread count only in the local item.
                    sessionStatusBean?.unReadCount = 0
                    mAdapter.notifyItemChanged(position)
                }

                override fun onItemLongClick(position: Int) {
                    // A long press removes the item only from the local list.
                    mSessionList.removeAt(position)
                    mAdapter.notifyItemRemoved(position)
                }
            }).apply {
            setDataList(mSessionList)
        }
    }

    private fun addListener() {
        mViewModel.run {
            sessionListLiveData.observe(this@ConversationListFragment) {
                refreshPage(it)
                binding.smartRefresh.finishLoadMore();
                binding.smartRefresh.finishRefresh();
                // A page of 15 items ends load more; a page of exactly 20 leaves it on, even if
                // the next page turns out empty.
                if (it.size<20){
                    binding.smartRefresh.finishLoadMoreWithNoMoreData()
                }
            }

            // If receiveMessage is null, incoming messages trigger no refresh.
            receiveMessage?.observe(viewLifecycleOwner) {
                LogUtil.i("ConversationListFragment 接收到消息")
                doRefresh()
            }
        }
    }

    private fun doRefresh(){
        isRefresh = true
        mViewModel.getSessionStatus(0)
    }

    private fun loadMore(){
        isRefresh = false
        // If the last item's latestSentTime is 1700, the next page is requested from 1700. An
        // empty list asks for 0 but still appends, because isRefresh is false.
        val  timeTag = if (mSessionList.isEmpty()) 0L else mSessionList[mSessionList.size-1].latestSentTime
        mViewModel.getSessionStatus(timeTag)
    }

    private fun refreshPage(list:ArrayList<SessionStatusBean>?){
        if (list.isNullOrEmpty()) {
            // An empty refresh drops the items shown; an empty page after load more keeps them.
            // The empty view appears only when nothing is held.
            if (isRefresh) showHasData(ArrayList())
            if (mSessionList.isEmpty()) {
                showEmptyView("暂无咨询消息",R.mipmap.rc_conversation_list_empty)
            }
        } else {
            showHasData(list)
            hideEmptyView()
        }
        binding.smartRefresh.finishRefresh()
    }

    private fun showHasData(list: ArrayList<SessionStatusBean>) {
        // Only a refresh drops old items; load more keeps them.
        if (isRefresh){
            mSessionList.clear()
        }
        mSessionList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun getEmptyView(): View? {
        return binding.empty
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = binding { FragmentConversationBinding.inflate(inflater, container, false) }
        return binding.root
    }

    override fun hideEmptyView() {
        super.hideEmptyView()
        // The list is shown again only when it holds items.
        if (mSessionList.isNotEmpty()){
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // The first refresh is sent before observing; LiveData hands an active observer its latest
        // value, so a quick answer is not lost.
        doRefresh()
        addListener()
        mViewModel.getUnReadNum()
    }

    override fun initView(view: View?) {
        super.initView(view)
        binding.smartRefresh.setOnRefreshListener { doRefresh() }
        binding.smartRefresh.setOnLoadMoreListener { loadMore() }
        binding.recyclerView.adapter = mAdapter
    }

    override fun onNewState(state: ViewState) {
        super.onNewState(state)
        state.refreshFinish?.run {
            // Error code 100001 shows a tappable empty view that refreshes. Any other finish goes
            // through refreshPage with null, which clears the list after a refresh but keeps it
            // after load more.
            if (this){
                // 结果码为 100001 时显示可点击重试的空页面
                if (state.resultCode == 100001){
                    showEmptyView {
                        doRefresh()
                    }
                    binding.smartRefresh.finishRefresh()
                } else {
                    refreshPage(null)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isAdded stops a refresh before the fragment is attached and has its view model and
        // binding.
        if (isVisibleToUser && isAdded){
            doRefresh()
        }
    }

    override fun showEmptyView(title:String ,image:Int?, lister:View.OnClickListener?) {
        // The list is hidden first so the empty view is the only thing visible.
        binding.recyclerView.visibility = View.GONE
        super.showEmptyView(title, image,lister)
    }
}
