/*
 * Runs the pharmacist home screen, with a header showing the user's profile and three prescription
 * counts above a prescription list filled from HomeViewModel. initView builds the header and list
 * and wraps the list adapter in HeaderAndFooterWrapper so the header scrolls with the rows.
 * initData attaches the LiveData observers, then asks the view model for pharmacist info, counts
 * and list data. Pull-to-refresh and the "receive_message" bus event repeat those same three
 * requests, and onNewState stops the refresh spinner.
 */
package com.ralvarel.pharmacist.frgment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.activity.PrescriptionDetailExamineActivity
import com.ralvarel.pharmacist.activity.PrescriptionListActivity
import com.ralvarel.pharmacist.adapter.PrescriptionListAdapter
import com.ralvarel.pharmacist.databinding.FragmentHomePageBinding
import com.ralvarel.pharmacist.databinding.ItemHomeHeadBinding
import com.ralvarel.pharmacist.model.PrescriptionListBean
import com.ralvarel.pharmacist.sign.SignatureSettingActivity
import com.ralvarel.pharmacist.utils.HeaderAndFooterWrapper
import com.ralvarel.pharmacist.viewmodel.HomeViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.quaberex.manger.model.Sex
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.fragment.QMBaseVmFragment
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.baseui.widget.CommonDialog
import com.bralatec.commontool.utils.LayoutBlack
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.getLastClickTime
import com.bralatec.commontool.utils.setLastClickTime
import com.bralatec.image.loader.ImageLoader

/**
 * 描述：首页
 */
class HomeFragment : QMBaseVmFragment<HomeViewModel>(),
                     OnItemClickListener{

    /**
     * Set in getLayoutView; lateinit, so no member may touch it before that call.
     */
    lateinit var mBinding: FragmentHomePageBinding
    /**
     * Inflated apart from the fragment layout and never attached to it; initView hands its root to
     * the wrapper as the list header.
     */
    lateinit var headBinding: ItemHomeHeadBinding


    private var adapter: PrescriptionListAdapter? = null
    private var headerAndFooterWrapper: HeaderAndFooterWrapper? = null

    /**
     * Both bindings are created here because initView and every observer write to them.
     */
    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mBinding = binding { FragmentHomePageBinding.inflate(inflater, container, false) }
        headBinding = binding { ItemHomeHeadBinding.inflate(inflater, container, false) }
        return mBinding.root
    }

    override fun getEmptyView(): View? {
        return mBinding.emptyView
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .fullScreen(false).navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true).init()
    }

    override fun initView(view: View?) {
        super.initView(view)
        // The empty view shows from the start and is hidden only once the list observer receives a
        // non-empty list.
        showEmptyView("暂无订单", R.mipmap.empty_order)
        showInfo()
        // The three header cells open the same list screen and differ only in "currentItem": 0, 1
        // and 2.
        headBinding.llReviewed.setOnClickListener{
            requireActivity().let{
                it.startActivity(Intent(it, PrescriptionListActivity::class.java).apply { putExtra("currentItem",0) })
            }
        }
        headBinding.llPass.setOnClickListener{
            requireActivity().let{
                it.startActivity(Intent(it, PrescriptionListActivity::class.java).apply { putExtra("currentItem",1) })
            }
        }
        headBinding.llNoPass.let { noPass ->
            noPass.setOnClickListener{
                // 忽略800毫秒内的重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // Only accepted clicks update the stored time. With clicks at 1000, 1500 and 1900
                // ms, the second is dropped (500 ≤ 800) and the third passes (900 > 800). A
                // Checkable view skips the check.
                if (currentTimeMillis - noPass.getLastClickTime() > 800L || noPass is Checkable) {
                    noPass.setLastClickTime(currentTimeMillis)
                    requireActivity().let{
                        it.startActivity(Intent(it, PrescriptionListActivity::class.java).apply { putExtra("currentItem",2) })
                    }
                }
            }
        }
        mBinding.prescriptionList.layoutManager = LinearLayoutManager(requireActivity())
        adapter = PrescriptionListAdapter()
        // The wrapper places the header before the adapter's rows, so list positions run one ahead
        // of adapter data indexes (see onItemClick).
        headerAndFooterWrapper = HeaderAndFooterWrapper(adapter)
        headerAndFooterWrapper?.addHeaderView(headBinding.root)
        // The RecyclerView is bound to the wrapper, which is why list updates notify both the
        // adapter and the wrapper.
        mBinding.prescriptionList.setAdapter(headerAndFooterWrapper)
        adapter?.setOnItemClickListener(this)
        // Load-more is off, so pull-to-refresh is the only gesture that reloads data.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener { refresh() }
    }

    override fun initData() {
        // Observers are attached before the three requests so that the results those calls post
        // reach them.
        addListener()
        mViewModel.run {
            getPharmacist()
            getPresciptionNumber()
            dataType("2",1)
        }
        // The message text is ignored; any event triggers a full reload.
        LiveDataBus.with("receive_message", String::class.java)?.observe(this) { refresh() }
        // Only true applies LayoutBlack; false leaves an already changed layout as it is.
        LiveDataBus.with("black_and_write", Boolean::class.java)?.observe(this){
            if(it){
               LayoutBlack.layoutBlack(mBinding.root)
            }
        }
    }
    private fun addListener() {
        mViewModel.run {
            pharmacistInfoLiveData.observe(this@HomeFragment) {
                if (it != null) {
                    showInfo()
                    // A null or empty signature URL reopens the dialog on every delivery,
                    // refreshes included.
                    if (it.esignImageUrl.isNullOrEmpty()) {
                        goSetSign()
                    }
                }
            }
            prescriptionCountLiveData.observe(this@HomeFragment) {
                if (it != null) {
                    headBinding.run {
                        tvReviewed.text = it.reviewWaitCount.toString()
                        tvPass.text = it.reviewedCount.toString()
                        tvNoPass.text = it.reviewRejectCount.toString()
                    }
                }
            }
            prescriptionListLiveData.observe(this@HomeFragment) {
                if (it != null) {
                    // Both branches replace the whole adapter data; an empty list also brings back
                    // the empty view.
                    if (it.isEmpty()) {
                        showEmptyView("暂无订单", R.mipmap.empty_order)
                        adapter?.run {
                            data.clear()
                            notifyDataSetChanged()
                            headerAndFooterWrapper?.notifyDataSetChanged()
                        }
                    } else {
                        hideEmptyView()
                        adapter?.run {
                            data.clear()
                            data.addAll(it)
                            notifyDataSetChanged()
                            headerAndFooterWrapper?.notifyDataSetChanged()
                        }
                    }
                }
            }
            // Unlike the other observers, this one is bound to the view lifecycle rather than the
            // fragment.
            dataTypeLld.observe(viewLifecycleOwner) {
                if (it != null) {
                    (adapter as PrescriptionListAdapter).setDataType(it)
                }
            }
        }
    }

    /**
     * Only the positive button is set; it opens SignatureSettingActivity.
     */
    private fun goSetSign() {
        CommonDialog.Builder(requireContext())
            .setTitle("电子签名设置提醒")
            .setMessage("尊敬的药师！根据互联网医疗规定，您在审核处方时需要核定电子签名，用于处方备案。请先去设置签名！")
            .setPositiveButton("去设置") { _, _ ->
                val context = requireActivity()
                val intent = Intent(context, SignatureSettingActivity::class.java)
                context.startActivity(intent)
            }
            .create()?.show()
    }

    override fun onNewState(state: ViewState) {
        super.onNewState(state)
        // A null or false refreshFinish leaves the spinner running.
        if (state.refreshFinish == true) {
            mBinding.refreshLayout.finishRefresh()
        }
    }

    private fun refresh() {
        mViewModel.run {
            getPharmacist()
            getPresciptionNumber()
            dataType("2",1)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the spinner so it does not keep spinning when the screen is shown again.
        mBinding.refreshLayout.finishRefresh()
    }
    private  fun showInfo(){

        // Posts true on "refresh_user_info", then fills the header from UserInfoManager rather
        // than from the observed pharmacist value.
        LiveDataBus.with("refresh_user_info", Boolean::class.java)?.postValue(true)
        // Any sex value other than Sex.MALE's, null included, gets the woman placeholder.
        if(Sex.MALE.value.equals(UserInfoManager.sex)){
            ImageLoader.with(requireActivity()).load(UserInfoManager.headUrl).placeholder(R.mipmap.uc_head_man).circleCrop().into(headBinding.ivAvatar)
        }else{
            ImageLoader.with(requireActivity()).load(UserInfoManager.headUrl).placeholder(R.mipmap.uc_head_woman).circleCrop().into(headBinding.ivAvatar)
        }

        headBinding.tvName.text = UserInfoManager.userName
        headBinding.tvHospital.text = UserInfoManager.hospitalName
        headBinding.tvJob.text = UserInfoManager.jobTitle
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
          // Subtracts one for the header row, so position 1 maps to data[0]. A bad index or cast
          // throws, gets logged by the catch, and the click does nothing.
          val     data = adapter.data[position - 1] as PrescriptionListBean
                val guid= data.guid
                context?.let { PrescriptionDetailExamineActivity.goInto(it,guid) }

        } catch (e:Exception) {
            e.printStackTrace()
        }

    }

}
