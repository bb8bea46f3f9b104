/*
 * Shows an inquiry form's questions and answers as a single, non-paging list, loaded by the record
 * id carried in the launching intent. goInto puts that id into the intent, and requestData clears
 * the adapter before asking the view model to load. Observers registered in initData put the
 * parsed rows into the list and replace the title with the record's name when that name is
 * non-empty. The refresh is marked complete in two ways: when the rows arrive, and when a state
 * with refreshFinish set arrives.
 */
package com.quaberex.rongcloud.chat.inquiry

import android.content.Context
import android.content.Intent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.chat.adapter.InquiryBillAdapter
import com.quaberex.rongcloud.chat.model.InquiryBillBean
import com.bralatec.baseui.activity.QMBaseRecyclerViewVmActivity
import com.bralatec.baseui.viewmodel.ViewState

class InquiryBillActivity : QMBaseRecyclerViewVmActivity<InquiryBillViewModel, InquiryBillBean>() {

    companion object {
        const val KEY_INQUIRY_ID = "modelRecordId"
        /**
         * A null id is stored as a null extra, and requestData later sends it as an empty string.
         */
        fun goInto(context: Context, modelRecordId: String?) {
            val intent = Intent(context, InquiryBillActivity::class.java)
            intent.putExtra(KEY_INQUIRY_ID, modelRecordId)
            context.startActivity(intent)
        }
    }

    private fun addListener() {
        // These observers are registered from initData, so they exist before the first list result
        // is posted.
        mViewModel.let { vm ->
            vm.inquiryBillInfo.observe(this) { list ->
                setListData(list)
                // This stops the refresh indicator even if the success state was missed, because
                // the rows are posted after that state.
                onComplete()
            }
            vm.inquiryTitle.observe(this) { title ->
                if (!title.isNullOrEmpty()) {
                    setTitle(title)
                }
            }
        }

    }

    /**
     * Load-more is off because one response carries the whole form.
     */
    override fun getEnableLoadMore(): Boolean {
        return false
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<InquiryBillBean, BaseViewHolder> {
        return InquiryBillAdapter()
    }

    override fun initData() {
        super.initData()
        addListener()
    }

    override fun onNewState(state: ViewState) {
        super.onNewState(state)
        // refreshFinish is nullable, so it is compared with true rather than used directly.
        if (state.refreshFinish == true) {
            onComplete()
        }
    }

    override fun getCustomTitle(): String {
        return "查看问诊单"
    }

    override fun requestData() {
        mIsRefresh = true
        // Clearing the adapter first means rows from an earlier load are not shown while the new
        // one is fetched.
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
        mViewModel.getInquiryBillInfo(intent.getStringExtra(KEY_INQUIRY_ID) ?: "")
    }

}
