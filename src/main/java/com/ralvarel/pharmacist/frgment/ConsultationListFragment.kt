/*
 * Shows a paged list of consultation records filtered by the status string given at creation, and
 * handles actions on each row. Ending a consultation takes two steps: the view model fetches
 * cancel reasons, then the observed result opens a reason dialog. The reason chosen there is sent
 * back with the remembered record guid. List results arrive through requestStateData and switch
 * the empty view on or off.
 */
package com.ralvarel.pharmacist.frgment

import android.os.Bundle
import android.view.View
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.adapter.ConsultationListAdapter
import com.ralvarel.pharmacist.model.ConsultRecord
import com.ralvarel.pharmacist.viewmodel.ConsultationListViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaberex.rongcloud.chat.ConversationActivity
import com.quaberex.rongcloud.chat.dialog.SelectBillDialog
import com.quaberex.rongcloud.chat.dialog.SelectCancelReasonDialog
import com.quaberex.rongcloud.chat.evaluate.EvaluateDetailsActivity
import com.quaberex.rongcloud.chat.model.DataType
import com.bralatec.baseui.fragment.QMBaseRecyclerViewVMFragment
import com.bralatec.commontool.utils.observe

class ConsultationListFragment : QMBaseRecyclerViewVMFragment<ConsultationListViewModel, ConsultRecord>() {

    companion object {
        /**
         * A null type is stored as null, and requestData later reads it back as the "" default.
         */
        fun newInstance(type: String?): ConsultationListFragment {
            val fragment = ConsultationListFragment()
            val bundle = Bundle()
            bundle.putString("status", type)
            fragment.arguments = bundle
            return fragment
        }
    }
    lateinit var consultationListAdapter: ConsultationListAdapter

    private var selectCancelReasonDialog: SelectCancelReasonDialog? = null
    /**
     * Guid of the record being ended. It is set on row click before the reasons are requested, so
     * the dialog callback knows which record to finish.
     */
    private var curGuid = ""
    private fun finishInquiry(list: List<DataType>) {
        selectCancelReasonDialog = SelectCancelReasonDialog(list as MutableList<DataType>)
        selectCancelReasonDialog?.setonSureListener(object : SelectCancelReasonDialog.OnSureListener {
            override fun onReason(reasonrep: String, reason: String) {
                mViewModel.finishInquiry(curGuid, reason, reasonrep)
            }
        })
        selectCancelReasonDialog?.showThis(requireActivity().supportFragmentManager, SelectBillDialog::class.java.getSimpleName())
    }

    /**
     * Depends on initView having assigned the lateinit adapter; reading it before then throws.
     */
    override fun getRecyclerAdapter(): BaseQuickAdapter<ConsultRecord, BaseViewHolder> {
        return consultationListAdapter
    }

    override fun initData() {
        super.initData()
        mViewModel.cancelReasonliveData.observe(viewLifecycleOwner) {
            it?.let { list -> finishInquiry(list) }
        }
    }

    override fun initView(root: View?) {
        super.initView(root)
        showEmptyView("暂无咨询记录", R.mipmap.empty_consultation)
        consultationListAdapter = ConsultationListAdapter()
        consultationListAdapter.setonCustomListener(object : ConsultationListAdapter.OnCustomListener {
            override fun click(bean: ConsultRecord, type: Int) {
                //type     1.查看评价   2 结束问诊  3.查看聊天记录  4.重新问诊
                when (type) {
                    1 -> {
                        EvaluateDetailsActivity.goInto(requireActivity(), bean.guid)
                    }
                    2 -> {
                        // Set before the request because the dialog opens later, when
                        // cancelReasonliveData emits.
                        curGuid = bean.guid
                        mViewModel.getCancelReason()

                    }
                    3 -> {
                        ConversationActivity.goInto(requireContext(), bean.rcloudGroupId, bean.userName, "")
                    }
                    // Type 4 opens the same conversation screen as type 3.
                    4 -> {
                        ConversationActivity.goInto(requireContext(), bean.rcloudGroupId, bean.userName, "")
                    }
                    else -> {}
                }
            }

        })

        observe(mViewModel.requestStateData, this::onRequestState)

    }

    fun onRequestState(state: ConsultationListViewModel.RequestState) {
        // A null list leaves the current data and empty view unchanged.
        state.list?.let {
            setListData(it)
            // Checked after setListData so the empty view matches the data just applied.
            if (mAdapter.data.size==0){
                showEmptyView("暂无咨询记录", R.mipmap.empty_consultation)
            }else{
                hideEmptyView()
            }
        }
    }

    override fun requestData() {
        // A request is skipped only when arguments are null; a missing status is requested as "".
        arguments?.getString("status", "")?.let {
            mViewModel.getConsultList(it, mCurrentPage)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }
}
