/*
 * Shows the personal settings screen as a RecyclerView whose rows come from
 * SelfSettingViewModel.initData, built once in initView with the current service phone. The
 * private adapter picks a layout from each row object's runtime class and hands taps back through
 * two lambdas: settings rows go to onRowClick, which dispatches on TabsBean.type, and the logout
 * button calls requestLoginOut. initData observes loginOutLiveData, so any emission returns the
 * user to the login screen and closes this activity.
 */
package com.quaberex.logincancellation

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils
import com.quaberex.aroutermoudle.AppServiceManger
import com.quaberex.logincancellation.databinding.ActivitySelfSettingBinding
import com.quaberex.logincancellation.databinding.ItemLoginOutViewBinding
import com.quaberex.logincancellation.model.TabsBean
import com.quaberex.logincancellation.viewmodel.SelfSettingViewModel
import com.quaberex.manger.model.Sex
import com.quaberex.manger.constant.UrlManager
import com.quaberex.manger.user.PharmacistInfo
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.BindingViewHolder
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewbinding.getViewHolder
import com.bralatec.commontool.utils.singleClick
import com.bralatec.image.loader.ImageLoader

/**
 * 个人设置: the user's header, then the rows of SelfSettingViewModel.initData and 退出登录.
 */
class SelfSettingActivity : QMBaseTitleBarVmActivity<SelfSettingViewModel>() {

    private val binding by binding(ActivitySelfSettingBinding::inflate)

    override fun getLayoutView(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        // The layout brings its own head (back button and title).
        setHeadVisibility(View.GONE)
        binding.ivBack.singleClick { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = SelfSettingAdapter(
            mViewModel.initData(UserInfoManager.getServicePhone()),
            { onRowClick(it) },
            { mViewModel.requestLoginOut() })
    }

    override fun initData() {
        // The view model posts true after the logout call, whether it succeeded or not.
        mViewModel.loginOutLiveData.observe(this) {
            // When appService is null no login screen is opened, but finish still runs.
            AppServiceManger.appService?.gotoLoginAct()
            finish()
        }
    }

    private fun onRowClick(tabsBean: TabsBean) {
        // Any type without a branch here ignores the tap.
        when (tabsBean.type) {
            //个人信息
            1 -> startActivity(Intent().setClassName(this, USER_INFO_ACTIVITY))
            //登录密码
            3 -> AppServiceManger.appService?.gotoForgetPwdActivity(this)
            //联系客服
            5 -> StringUtils.callPhone(this, tabsBean.content)
            //关于平台
            6 -> openPage(tabsBean.title, "h5/agreement?code=gypt&communityHospitalCode=")
            //医生入驻协议
            7 -> openPage(tabsBean.title, "h5/agreement?code=ysrzxy&communityHospitalCode=")
            //法律声明与隐私政策
            8 -> openPage(tabsBean.title, UrlManager.privacyPolicyUrl)
        }
    }

    /**
     * Appends the hospital code to the given URL and opens it under the row's title; for the
     * agreement paths it fills the empty communityHospitalCode= parameter, so a code X gives
     * ...communityHospitalCode=X. Nothing opens when appService is null.
     */
    private fun openPage(title: String, url: String) {
        AppServiceManger.appService?.openWebService(this, title, url + UserInfoManager.hospitalCode)
    }

    companion object {
        /**
         * 个人信息页面 of the app module, started by name as this module does not depend on it.
         */
        private const val USER_INFO_ACTIVITY = "com.ralvarel.pharmacist.activity.UserInfoActivity"
    }
}

/**
 * Rows of initData: PharmacistInfo is the header, TabsBean a row, the Int 0 a gap and the
 * String "0" the 退出登录 button.
 */
private class SelfSettingAdapter(
    private val rows: List<Any>,
    private val onRowClick: (TabsBean) -> Unit,
    private val onLoginOut: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Plain holder for header, settings and gap rows; their views are found with findViewById on
     * every bind.
     */
    private class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = rows.size

    /**
     * Chooses the view type from the row's class; anything not matched, including the Int 0 gap
     * marker, falls to TYPE_GAP.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is PharmacistInfo -> TYPE_HEAD
        is TabsBean -> TYPE_ROW
        is String -> TYPE_LOGIN_OUT
        else -> TYPE_GAP
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEAD -> RowHolder(inflater.inflate(R.layout.item_self_setting_head, parent, false))
            TYPE_ROW -> RowHolder(inflater.inflate(R.layout.item_self_setting, parent, false))
            // Only this type gets a binding-based holder; onBindViewHolder casts back to it for
            // String rows.
            TYPE_LOGIN_OUT -> getViewHolder(parent, ItemLoginOutViewBinding::inflate)
            else -> RowHolder(View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (10 * parent.resources.displayMetrics.density).toInt()
                )
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val row = rows[position]) {
            is PharmacistInfo -> {
                val avatar = view.findViewById<ImageView>(R.id.iv_avatar)
                // Any sex value other than Sex.MALE.value, including an unset one, gets the woman
                // placeholder.
                val placeholder = if (Sex.MALE.value == UserInfoManager.sex) R.mipmap.uc_head_man else R.mipmap.uc_head_woman
                // The header draws from UserInfoManager, not from the PharmacistInfo row object,
                // which only selects this branch.
                ImageLoader.with(view.context).load(UserInfoManager.headUrl).placeholder(placeholder).circleCrop().into(avatar)
                view.findViewById<TextView>(R.id.tv_name).text = UserInfoManager.userName
                view.findViewById<TextView>(R.id.tv_position).text = UserInfoManager.jobTitle
                view.findViewById<TextView>(R.id.tv_hospital).text = UserInfoManager.hospitalName
            }
            is TabsBean -> {
                // The icon is only set when the row has one, jobTitleImageRes taking precedence
                // over arrowImage.
                row.drawableResource?.let { view.findViewById<ImageView>(R.id.iv_icon).setImageResource(it) }
                view.findViewById<TextView>(R.id.tv_title).text = row.title
                view.findViewById<TextView>(R.id.tv_content).text = row.content
                // Rebinding replaces the listener, so a recycled view reports the row now at this
                // position.
                view.singleClick { onRowClick(row) }
            }
            is String -> {
                // The cast relies on onCreateViewHolder creating String-row holders through
                // getViewHolder with ItemLoginOutViewBinding.
                @Suppress("UNCHECKED_CAST")
                (holder as BindingViewHolder<ItemLoginOutViewBinding>).binding.tvLoginOut.singleClick { onLoginOut() }
            }
        }
    }

    companion object {
        /**
         * getItemViewType produces these values and onCreateViewHolder switches on them, so both
         * must change together.
         */
        const val TYPE_HEAD = 0
        const val TYPE_ROW = 1
        const val TYPE_GAP = 2
        const val TYPE_LOGIN_OUT = 3
    }
}
