/*
 * Builds the pharmacist's "my info" screen. It shows profile data read from UserInfoManager, a
 * four-column grid of function shortcuts that open other screens, a switch for automatic
 * prescription review, and counts loaded through MyInfoViewModel. The view binding is inflated
 * first. initView then fills the grid and profile and asks the view model for the counts. initData
 * observes the view model's LiveData and a "refresh_user_info" bus event, which redraws the
 * profile. Pull-to-refresh repeats the count request, and the spinner stops when a state with
 * refreshFinish arrives or when the fragment stops.
 */
package com.ralvarel.pharmacist.frgment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.activity.ChartActivity
import com.ralvarel.pharmacist.activity.consultation.ConsultationListActivity
import com.ralvarel.pharmacist.adapter.UcFunctionAdapter
import com.ralvarel.pharmacist.databinding.FragmentMyInfoBinding
import com.ralvarel.pharmacist.sign.SignatureSettingActivity
import com.ralvarel.pharmacist.utils.openWeb
import com.ralvarel.pharmacist.viewmodel.MyInfoViewModel
import com.ralvarel.pharmacist.widget.dialog.RuleTipDialog
import com.gyf.immersionbar.ImmersionBar
import com.quaberex.logincancellation.SelfSettingActivity
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.logincancellation.model.TabsBean
import com.quaberex.manger.model.Sex
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.commonwords.CommonWordsActivityActivity
import com.quaberex.rongcloud.chat.evaluate.PatientCommentActivity
import com.bralatec.baseui.fragment.QMBaseVmFragment
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.ViewState
import com.bralatec.baseui.widget.CommonDialog
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.singleClick
import com.bralatec.image.loader.ImageLoader
import app.util.ToastUtils

class MyInfoFragment : QMBaseVmFragment<MyInfoViewModel>() {

    /**
     * Assigned only in getLayoutView. Every other method reads it, so none of them may run before
     * the view is inflated.
     */
    lateinit var mBinding: FragmentMyInfoBinding

    /**
     * 通知权限查询
     * @param context [Context]
     * @return 是否允许
     */
    private fun canShowNotification(context: Context): Boolean {
        // Reports the app-wide notification switch, not the state of any single channel.
        val mNotificationManagerCompat = NotificationManagerCompat.from(context)
        return mNotificationManagerCompat.areNotificationsEnabled()
    }

    /**
     * 通知栏设置
     */
    private fun gotoSetting() {
        // One intent is reused by both the try and the catch. The fallback only overwrites action
        // and data, so extras set in the try stay on it.
        val intent = Intent()
        try {
            // From Android 8.0 on, the app notification screen is addressed by the package extra
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //android 8.0引导
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra(
                    "android.provider.extra.APP_PACKAGE",
                    requireActivity().packageName
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android 5.0-7.1
                // The same action on 5.0 to 7.1 takes the package and uid under plain string keys
                // instead.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", requireActivity().packageName)
                intent.putExtra("app_uid", requireActivity().applicationInfo.uid)
            } else { // 其他
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data =
                    Uri.fromParts("package", requireActivity().packageName, null)
            }
            // The new-task flag is still set if the catch block below runs.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // If the notification screen cannot be opened, the general app-details screen for this
            // package is opened instead.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data =
                Uri.fromParts("package", requireActivity().packageName, null)
            startActivity(intent)
        }
    }

    private fun initFunction() {

        val list = ArrayList<TabsBean>()
        // The second TabsBean argument is the type that the click handler switches on. It is not
        // the list position, although for these six entries the two match.
        list.add(TabsBean("处方统计", 0, jobTitleImageRes = R.mipmap.icon_info_prescription_statistics))
        list.add(TabsBean("签名管理", 1, jobTitleImageRes = R.mipmap.icon_info_sign))
        list.add(TabsBean("用户协议", 2, jobTitleImageRes = R.mipmap.icon_info_user_agreement))
        list.add(TabsBean("常用话术", 3, jobTitleImageRes = R.mipmap.icon_info_common_words))
        list.add(TabsBean("患者评价", 4, jobTitleImageRes = R.mipmap.icon_info_consultation))
        list.add(TabsBean("咨询管理", 5, jobTitleImageRes = R.mipmap.icon_info_eve))

        mBinding.apply {
            // Four columns with six entries gives two rows: four shortcuts, then two.
            functionList.layoutManager = GridLayoutManager(context, 4)
            val adapter = UcFunctionAdapter()
            adapter.setList(list)
            functionList.adapter = adapter
            // The position indexes the same local list given to the adapter, so the list and the
            // adapter must stay in step. An unmatched type shows a "not available" toast.
            adapter.setOnItemClickListener { _, _, position ->
                when (list[position].type) {
                    0 -> {
                        //查看统计
                        requireActivity().startActivity(
                            Intent(
                                requireActivity(),
                                ChartActivity::class.java
                            )
                        )
                    }
                    1 -> {
                        requireActivity().startActivity(Intent(requireActivity(), SignatureSettingActivity::class.java))
                    }
                    // The agreement page URL carries the current hospital code from
                    // UserInfoManager, read at click time.
                    2 -> {
                        //用户协议
                        this@MyInfoFragment.openWeb(
                            "用户协议",
                            "https://portal.example/h5/agreement?code=ysyhxy&communityHospitalCode=${UserInfoManager.hospitalCode}"
                        )
                    }
                    3 -> {//常用话术
                        requireActivity().startActivity(
                            Intent(
                                requireActivity(),
                                CommonWordsActivityActivity::class.java
                            )
                        )
                    }
                    4 -> {//患者评价
                        requireActivity().startActivity(
                            Intent(
                                requireActivity(),
                                PatientCommentActivity::class.java
                            )
                        )
                    }
                    5 -> {//咨询管理
                        requireActivity().startActivity(
                            Intent(
                                requireActivity(),
                                ConsultationListActivity::class.java
                            )
                        )
                    }
                    else -> ToastUtils.showToast("暂无此功能")
                }
            }
        }

    }

    /**
     * 跳转
     */
    private fun initListener() {

        mBinding.apply {
            // The avatar, name, job and pharmacy views all open the same self-settings screen.
            avatar.singleClick(800) { requireActivity().startActivity(Intent(requireActivity(), SelfSettingActivity::class.java)) }
            nameText.singleClick(800) { requireActivity().startActivity(Intent(requireActivity(), SelfSettingActivity::class.java)) }
            jobText.singleClick(800) { requireActivity().startActivity(Intent(requireActivity(), SelfSettingActivity::class.java)) }
            pharmacyText.singleClick(800) { requireActivity().startActivity(Intent(requireActivity(), SelfSettingActivity::class.java)) }
        }
    }

    private fun showInfo() {
        // Sex only chooses the placeholder picture. When sex matches neither value, it gets the
        // female placeholder. The remote head image replaces the placeholder once it loads.
        if (Sex.MALE.value == UserInfoManager.sex) {
            //男性
            ImageLoader.with(requireActivity()).load(UserInfoManager.headUrl)
                .placeholder(R.mipmap.uc_head_man)
                .circleCrop().into(mBinding.avatar)
        } else {
            ImageLoader.with(requireActivity()).load(UserInfoManager.headUrl)
                .placeholder(R.mipmap.uc_head_woman)
                .circleCrop().into(mBinding.avatar)
        }
        // These fields are re-read from UserInfoManager on each call, so a refresh event shows
        // edits made elsewhere.
        mBinding.nameText.text = UserInfoManager.userName
        mBinding.jobText.text = UserInfoManager.jobTitle
        mBinding.pharmacyText.text = UserInfoManager.hospitalName

        //自动审核
        val pharmacistInfo = UserInfoManager.getpharmacistInfo()
        // With no pharmacist info or a null status, the switch keeps its layout state and gets no
        // click listener.
        pharmacistInfo?.let {
            val autoPrescriptionsStatus = it.autoPrescriptionsStatus
            // Only status 1 turns the switch on. For example, 1 gives checked, and 0 or 2 gives
            // unchecked. The listener sends isChecked as read when the click is handled. Calling
            // showInfo again replaces the listener rather than adding a second one.
            autoPrescriptionsStatus?.let { state ->
                mBinding.automaticExamineSwitch.isChecked = state == 1
                //可点击
                mBinding.automaticExamineSwitch.isClickable = true
                //点击监听
                mBinding.automaticExamineSwitch.setOnClickListener {
                    //发送服务器
                    getMViewModel().pharmacistAutoPrescriptions(mBinding.automaticExamineSwitch.isChecked)
                }
            }
        }


    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Creates the binding used by every other method, so this must run before initView and
        // initData touch any view.
        mBinding = binding { FragmentMyInfoBinding.inflate(inflater, container, false) }
        return mBinding.root
    }

    override fun initData() {
        initListener()

        // Observed with the fragment as owner, not the view's owner. When the view model emits a
        // logout, the login screen opens and the host activity finishes.
        getMViewModel().loginOutLiveData.observe(this) {
            LoginActivity.goInto(requireActivity())
            requireActivity().finish()
        }

        //通知检查
        val canShow = canShowNotification(requireContext())

        // Checked each time initData runs. If notifications are off, a dialog offers "go to
        // settings", which opens gotoSetting, or "got it", which does nothing.
        if (!canShow) {
            val dialog = CommonDialog.Builder(requireContext())
                .setTitle("未开启消息通知")
                .setMessage("请打开消息通知，方便及时接收患者发给您的咨询消息。")
                .setPositiveButton("去设置") { _, _ -> gotoSetting() }
                .setNegativeButton("知道了") { _, _ -> }
                .create()
            // create() may return null here, hence the safe call.
            dialog?.show()
        }

        //服务器获取到数据
        getMViewModel().pharmacistCountLiveData.observe(viewLifecycleOwner) {
            //咨询总数
            mBinding.consultNumText.text = if (it.consultNum.isNullOrEmpty() || it.consultNum == "0") "--" else it.consultNum
            //回复数
            mBinding.replyNumText.text = if (it.replyNum.isNullOrEmpty() || it.replyNum == "0") "--" else it.replyNum
            //我的评价数
            mBinding.eveNumText.text = if (it.evaluateNum.isNullOrEmpty() || it.evaluateNum == "0") "--" else it.evaluateNum
            //我的好评率
            mBinding.scoreText.text = if (it.score.isNullOrEmpty() || it.score == "0") "--" else it.score
        }

        // The server's answer for auto review overrides the switch, so the switch ends up matching
        // the server even after a local toggle.
        getMViewModel().pharmacistAutoPrescriptionsLiveData.observe(viewLifecycleOwner) {
            mBinding.automaticExamineSwitch.isChecked = it
        }

        //通过消息总线更新数据
        LiveDataBus.with("refresh_user_info", Boolean::class.java)?.observe(viewLifecycleOwner) {
            //刷新用户信息界面中的资料
            showInfo()
        }


    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .fullScreen(false)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun initView(view: View?) {
        super.initView(view)
        initFunction()

        // Only pull-to-refresh is used. There is no paging.
        mBinding.refreshLayout.setEnableLoadMore(false)
        // A pull only requests the counts again. Profile fields come from showInfo and are not
        // reloaded here.
        mBinding.refreshLayout.setOnRefreshListener { getMViewModel().pharmacistCount() }
        //显示数据
        showInfo()
        //规则提示
        mBinding.ruleTipText.singleClick(800) {
            // The fragment class name is used as the dialog tag.
            RuleTipDialog().showThis(
                requireActivity().supportFragmentManager,
                RuleTipDialog::class.java.simpleName
            )
        }

        // The response reaches the count observer in initData. That observer shows "--" when a
        // value is null, empty or exactly "0". For example, consultNum "0" shows "--", and "12"
        // shows "12".
        getMViewModel().pharmacistCount()//请求服务器获取信息
    }

    override fun onNewState(state: ViewState) {
        super.onNewState(state)
        // refreshFinish is nullable, so only an explicit true stops the spinner. Both null and
        // false leave it running.
        if (state.refreshFinish == true) {
            mBinding.refreshLayout.finishRefresh()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops any running refresh animation when the fragment leaves the screen, even if no
        // finish state has arrived.
        mBinding.refreshLayout.finishRefresh()
    }

}
