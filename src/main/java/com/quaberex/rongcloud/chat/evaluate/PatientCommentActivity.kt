/*
 * Shows a paged list of patient evaluations, filtered by a horizontal row of evaluation tags, and
 * a service phone number that can be dialled. initView sets up both adapters, the refresh and
 * click listeners and the observers of the view model's tag and evaluation LiveData. initData then
 * starts the first refresh and the phone request. A refresh resets to page 1, clears the list and
 * reloads the tags, while load-more advances the page and appends. mCurrentTag and mSelectPos hold
 * the chosen filter between requests, and each evaluation request uses mCurrentTag as it is at
 * call time.
 */
package com.quaberex.rongcloud.chat.evaluate

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.adapter.DepartmentEvaTagAdapter
import com.quaberex.rongcloud.chat.adapter.PatientCommentAdapter
import com.quaberex.rongcloud.chat.model.CommentBean
import com.quaberex.rongcloud.chat.model.EvaluateTag
import com.quaberex.rongcloud.databinding.ActivityPatientCommentBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.baseui.widget.CommonDialog
import com.bralatec.commontool.utils.lastClickTime
import com.bralatec.commontool.utils.observe
import framework.phone.base.utils.PhoneUtils

class PatientCommentActivity :QMBaseTitleBarVmActivity<PatienCommentViewModel>(),
    OnRefreshLoadMoreListener {
    /**
     * Backing list given to the comment adapter in initView; a refresh refills it, and load-more
     * appends to it and only notifies the adapter.
     */
    private val mCurrentData = mutableListOf<CommentBean>()
    private var mCommentAdapter: PatientCommentAdapter? = null
    /**
     * Starts at 1, goes back to 1 on every refresh, and onLoadMore increments it before it is
     * sent.
     */
    private var mCurrentPage = 1
    /**
     * Tag code sent with each evaluation request; stays "0" until a tag result or a tag click sets
     * it from the selected tag's tagCode.
     */
    private var mCurrentTag = "0"

    /**
     * Holds the last non-empty tag result after resortData, so mSelectPos indexes the sorted
     * order.
     */
    private var mTagCountsList: MutableList<EvaluateTag?>? = mutableListOf()
    private var mTagAdapter: DepartmentEvaTagAdapter? = null
    /**
     * Only the first tag list that is actually shown forces selection of position 0.
     */
    private var mIsFirst = true
    /**
     * Survives refreshes, so the same position is selected again after every tag reload.
     */
    private var mSelectPos = 0

    // True when the list is empty or no tag other than "全部" has any evaluations
    private fun checkEmpty(mData: MutableList<EvaluateTag?>?): Boolean {
        // Starts true, so a null or empty list counts as empty.
        var hasData = true

        if (mData != null && mData.isNotEmpty()) {
            var mCounts = 0
            for (mItem in mData) {
                if (mItem?.tagName != "全部") {
                    mCounts += mItem?.evaluateCount!!
                }
            }
            // Example: counts 5 for "全部", 0 and 3 for two other tags give mCounts 3, returning
            // false so the row is shown.
            hasData = mCounts == 0
        }

        return hasData
    }

    /**
     * Both paths ask the view model for mCurrentPage with mCurrentTag; onEvaRequestState later
     * branches on state.isRefresh to replace or append.
     */
    private fun getEvaluationList(isRefresh: Boolean) {
        if (isRefresh) {
            mCurrentPage = 1
            mCommentAdapter?.data?.clear()
            mCommentAdapter?.notifyDataSetChanged()

            getTagList()
        }

        mViewModel.evaluationList(isRefresh, mCurrentPage,mCurrentTag)
    }

    private fun getTagList() {
        mViewModel.getEvaluateTagList()
    }

    // Moves the "全部" tag to the front of the list
    private fun resortData(mData: MutableList<EvaluateTag?>?) {
        if (mData == null || mData.size == 0) return

        var index = -1
        var bean: EvaluateTag? = null

        val size = mData.size
        for (i in 0 until size) {
            val temp = mData[i]
            if (!TextUtils.isEmpty(temp?.tagName)) {
                if (temp?.tagName == "全部") {
                    index = i
                    bean = temp
                    break
                }
            }
        }
        // Example: [好评, 全部, 差评] becomes [全部, 好评, 差评], and the other tags keep their order.
        if (index != -1) {
            mData.removeAt(index)
            if (bean != null) {
                mData.add(0, bean)
            }
        }
    }

    private fun setFlowData(mData: MutableList<EvaluateTag?>?) {
        // Sorting comes first, before setList and selection and also when the row is hidden, so
        // position 0 is "全部" whenever that tag exists.
        resortData(mData)
        if (checkEmpty(mData)) {
            mBinding.recyclerViewTag.visibility = View.GONE
        } else {
            mBinding.recyclerViewTag.visibility = View.VISIBLE
            mTagAdapter?.setList(mData?.filterNotNull())

            // mIsFirst is cleared only in this branch, so a hidden row leaves the first-selection
            // step for a later load.
            if (mIsFirst) {
                mTagAdapter?.setSelectedList(0)
            }
            mIsFirst = false
            mTagAdapter?.notifyDataSetChanged()
        }
    }

    private fun showEmpty() {
        mBinding.emptyView.visibility = View.VISIBLE
        mBinding.recyclerView.visibility = View.GONE
        mBinding.emptyView.setEmptyContent("暂时还没有患者评价~", R.mipmap.comment_empty)
    }

    private fun showList() {
        mBinding.emptyView.visibility = View.GONE
        mBinding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * A refresh replaces the list and switches between the empty view and the list. Load-more
     * appends a non-empty page and ends the footer, or marks no more data on an empty page. A null
     * load-more list leaves the footer unchanged.
     */
    internal fun onEvaRequestState(state: PatienCommentViewModel.EvaluationRequestState) {
        if (state.isRefresh) {
            mCurrentData.clear()
            state.evaCountsList?.let {
                mCurrentData.addAll(it)
            }
            mCommentAdapter?.setList(mCurrentData)
            mCommentAdapter?.notifyDataSetChanged()

            if (mCurrentData.size == 0) {
                showEmpty()
            } else {
                showList()
            }
        } else {
            state.evaCountsList?.let {
                if (it.size > 0) {
                    mCurrentData.addAll(it)
                    mCommentAdapter?.notifyDataSetChanged()
                    mBinding.refreshLayout.finishLoadMore()
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    internal fun onTagRequestState(state: PatienCommentViewModel.TagRequestState) {
        // An empty list hides the row and returns here; a null list falls through to the hide at
        // the end.
        state.mTagCountsList?.let {
            if (it.size <= 0) {
                mBinding.recyclerViewTag.visibility = View.GONE
                return
            }
            mTagCountsList?.clear()
            mTagCountsList?.addAll(it)

            setFlowData(mTagCountsList)

            // Reads the selected tag after resortData: position 0, "全部" when it is present, on
            // the first load.
            val resultBean:EvaluateTag? = mTagCountsList!![mSelectPos]
            resultBean?.tagName?.let { tagName ->
                mCommentAdapter?.tag = tagName
            }
            // Reapplies the kept position, because setFlowData selects 0 only on the first load.
            mTagAdapter?.setSelectedList(mSelectPos)
            // Both branches produce the same string from tagCode.
            mCurrentTag =if(!TextUtils.isEmpty(resultBean?.tagName) && resultBean?.tagName =="全部" ){
                resultBean.tagCode.toString()
            }else{
                resultBean?.tagCode.toString()
            }
            return
        }
        mBinding.recyclerViewTag.visibility = View.GONE
    }

    override fun initData() {
        getEvaluationList(true)
        mViewModel.getServicePhone()
        // When a phone arrives, this replaces the dial listener set in initView with one that
        // first shows a confirm dialog whose positive button calls PhoneUtils.callPhone.
        mViewModel.servicePhoneLiveData.observe(this, { phone ->
            if (phone != null) {
                mBinding.connectPhoneText.text = phone
                val phoneView = mBinding.connectPhoneText
                phoneView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Ignores clicks within 800 ms of the last accepted one; Checkable views skip
                    // this check.
                    if (currentTimeMillis - phoneView.lastClickTime > 800L || phoneView is Checkable) {
                        phoneView.lastClickTime = currentTimeMillis
                        val dialog: Dialog? = CommonDialog.Builder(this)
                            .setTitle(phone)
                            .setPositiveButton("拨打", DialogInterface.OnClickListener { _, _ ->
                                PhoneUtils.callPhone(this, phone)
                            })
                            .setNegativeButton("取消", DialogInterface.OnClickListener { _, _ -> })
                            .create()
                        dialog?.show()
                    }
                }
            }
        })
    }

    override fun initView() {
        super.initView()

        setTitle("患者评价")
        showLine(true)

        mBinding.refreshLayout.setOnRefreshLoadMoreListener(this)

        mCommentAdapter = PatientCommentAdapter()
        mCommentAdapter?.setList(mCurrentData)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = mCommentAdapter

        mTagAdapter = DepartmentEvaTagAdapter()
        mBinding.recyclerViewTag.adapter = mTagAdapter
        mBinding.recyclerViewTag.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // A click updates the selection, the comment adapter's tag and mCurrentTag, then
        // refreshes. Any exception, such as a position outside mTagCountsList, is printed and the
        // click is dropped.
        mTagAdapter?.setOnItemClickListener { _, _, position ->
            try {
                mSelectPos = position
                mTagAdapter?.setSelectedList(mSelectPos)

                val resultBean:EvaluateTag? = mTagCountsList!![mSelectPos]
                resultBean?.tagName?.let {
                    mCommentAdapter?.tag = it
                }
                mCurrentTag =if(!TextUtils.isEmpty(resultBean?.tagName) && resultBean?.tagName =="全部" ){
                    resultBean.tagCode.toString()
                }else{
                    resultBean?.tagCode.toString()
                }
                getEvaluationList(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val phoneView = mBinding.connectPhoneText
        phoneView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - phoneView.lastClickTime > 800L || phoneView is Checkable) {
                phoneView.lastClickTime = currentTimeMillis
                val phone: CharSequence = mBinding.connectPhoneText.text
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                val data: Uri = Uri.parse("tel:" + phone)
                val intent = Intent(Intent.ACTION_DIAL, data)
                startActivity(intent)
            }
        }

        // The empty view stays up until the first refresh result arrives.
        showEmpty()

        // Observers are registered after the adapters exist, so the callbacks find them set.
        observe(this, mViewModel.tagRequstStateLiveData, ::onTagRequestState)
        observe(this, mViewModel.evaRequstStateLiveData, ::onEvaRequestState)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, so the request asks for the next page.
        mCurrentPage++
        getEvaluationList(false)
    }

    override fun onNewState(state: ViewState) {
        super.onNewState(state)
        // Besides stopping the refresh animation, this clears the no-more-data flag set by an
        // empty load-more page, so loading more works again.
        state.refreshFinish?.let {
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.setNoMoreData(false)
        }
        state.resultCode?.let {
            // Result code 100001 shows the base empty view, and its confirm action reruns
            // initData.
            if (it == 100001) {
                showEmptyView(confirmListener = {
                    initData()
                })
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getEvaluationList(true)
    }
    override fun getEmptyView(): View? {
        return mBinding.emptyView
    }

    override fun getLayoutView(): View {
        return mBinding.root
    }

    /**
     * The delegate inflates the binding, and getLayoutView hands its root to the base activity.
     */
    private val mBinding by binding(ActivityPatientCommentBinding::inflate)

}
