/*
 * Shows a paged prescription list filtered by a status string read from the fragment arguments,
 * and opens a detail screen when a row is tapped. The first page is requested through the view
 * model's dataType call and later pages through prescriptionsList. Results come back as
 * RequestState through observed LiveData, are pushed into the adapter, and switch the empty view.
 * A "receive_message" bus event triggers a refresh, and a ChartActivity host adds its start and
 * end dates to the query.
 */
package com.ralvarel.pharmacist.frgment

import android.os.Bundle
import android.view.View
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.activity.ChartActivity
import com.ralvarel.pharmacist.activity.PrescriptionDetailExamineActivity
import com.ralvarel.pharmacist.adapter.PrescriptionListAdapter
import com.ralvarel.pharmacist.model.PrescriptionListBean
import com.ralvarel.pharmacist.viewmodel.PrescriptionListViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralatec.baseui.fragment.QMBaseRecyclerViewVMFragment
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.observe

//处方列表
class PrescriptionListFragment: QMBaseRecyclerViewVMFragment<PrescriptionListViewModel, PrescriptionListBean>() {

    /**
     * This runs on each requestStateData emission. A null list is ignored, so the empty view
     * changes only when a list arrives. The size check reads mAdapter.data after setListData, so
     * it reflects the adapter's whole contents.
     */
    fun onRequestState(state:PrescriptionListViewModel.RequestState){
        state.list?.let {setListData(it)
            if (mAdapter.data.size==0){
                showEmptyView("暂无订单", R.mipmap.empty_order)
            }else{
                hideEmptyView()
            }
        }

    }
    override fun getRecyclerAdapter(): BaseQuickAdapter<PrescriptionListBean, BaseViewHolder>  = PrescriptionListAdapter()
    override fun initView(root: View?) {
        super.initView(root)
        // The empty view stays until the first list emission hides it.
        showEmptyView("暂无订单", R.mipmap.empty_order)
        mViewModel.run {
            this@PrescriptionListFragment.observe(requestStateData,::onRequestState)
        }
        //自定义LiveDataBus
        LiveDataBus.with("receive_message", String::class.java)
            ?.observe(this) {

                // Any message on this channel reloads the list, and the payload is not used.
                refresh()
            }
        mViewModel.dataTypeLld.observe(viewLifecycleOwner) {
            // The cast holds because getRecyclerAdapter always returns a PrescriptionListAdapter.
            if (it != null)(mAdapter as PrescriptionListAdapter).setDataType(it)
        }
    }





    companion object{
        fun newInstance(type:String?): PrescriptionListFragment {
            val fragment= PrescriptionListFragment()
            val bundle= Bundle()
            // This is stored under "status", which requestData reads back as the filter.
            bundle.putString("status",type)
            fragment.arguments=bundle
            return fragment
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

        // The position indexes adapter.data directly.
        val bean=(adapter.data)[position] as PrescriptionListBean
        val guid=bean.guid
        context?.let { PrescriptionDetailExamineActivity.goInto(it,guid) }
    }
    override fun requestData(){
        var type=arguments?.getString("status","")
        type?.let{
            var startTime:String?=null
            var endTime:String?=null
            // With no attached activity, no request is sent.
            activity?.let{
                if (it is ChartActivity){
                    // A missing date becomes null rather than failing.
                    startTime=it.startLocalDate?.toString()
                    endTime=it.endLocalDate?.toString()
                    // For example, page 1 calls dataType and page 2 calls prescriptionsList with
                    // the same type and range.
                    if (mCurrentPage == 1){
                        mViewModel.dataType(type,mCurrentPage,startTime,endTime)
                    }else{
                        mViewModel.prescriptionsList(type,mCurrentPage,startTime,endTime)
                    }
                }else {
                    if (mCurrentPage == 1){
                        mViewModel.dataType(type,mCurrentPage,null,null)
                    }else{
                        mViewModel.prescriptionsList(type,mCurrentPage,null,null)
                    }
                }
            }


        }

    }

}
