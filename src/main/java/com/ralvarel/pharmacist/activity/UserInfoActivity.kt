/*
 * Shows the current user's avatar, name and phone from UserInfoManager, plus a customer-service
 * number loaded through the view model. initData requests that number and, for each non-null
 * value, displays it and binds a throttled click. The click opens a dialog that offers to call the
 * number.
 */
package com.ralvarel.pharmacist.activity

import android.content.DialogInterface
import android.view.View
import android.widget.Checkable

import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.databinding.ActivityUserInfoBinding
import com.ralvarel.pharmacist.viewmodel.UserInfoViewModel
import com.quaberex.manger.model.Sex
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.widget.CommonDialog
import com.bralatec.commontool.utils.lastClickTime
import com.bralatec.image.loader.ImageLoader

import app.util.StringUtils

/**
 * @description: 个人信息页面
 */
class UserInfoActivity : QMBaseTitleBarVmActivity<UserInfoViewModel>() {

    private val binding by binding(ActivityUserInfoBinding::inflate)

    override fun getLayoutView(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        setTitle("个人信息")
        // Any sex value other than MALE, including null, gets the woman placeholder.
        if (Sex.MALE.value == UserInfoManager.sex) {
            ImageLoader.with(this)
                .load(UserInfoManager.headUrl)
                .placeholder(R.mipmap.uc_head_man)
                .circleCrop()
                .into(binding.avatar)
        } else {
            ImageLoader.with(this)
                .load(UserInfoManager.headUrl)
                .placeholder(R.mipmap.uc_head_woman)
                .circleCrop()
                .into(binding.avatar)
        }
        binding.name.text = UserInfoManager.userName
        binding.phoneNumber.text = UserInfoManager.userPhone
    }

    override fun initData() {
        // The request is fired before the observer is registered. LiveData delivers its latest
        // value once the activity observes, so an early result is not lost.
        mViewModel.getServicePhone()
        mViewModel.servicePhoneLiveData.observe(this, { phone ->
            phone?.let {
                binding.servicePhone.text = phone
                val servicePhone = binding.servicePhone
                // Each emission replaces the previous click listener, so it always dials the
                // latest number.
                servicePhone.setOnClickListener {
                    // 800ms 内的重复点击不处理
                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: a tap 500 ms after the last accepted one is ignored, while a tap
                    // 900 ms later opens the dialog. Checkable views skip the throttle entirely.
                    if (currentTimeMillis - servicePhone.lastClickTime > 800L || servicePhone is Checkable) {
                        // The timestamp is updated only on accepted clicks, so ignored taps do not
                        // extend the 800 ms window.
                        servicePhone.lastClickTime = currentTimeMillis
                        CommonDialog.Builder(this@UserInfoActivity)
                            .setTitle(phone)
                            .setPositiveButton("拨打", DialogInterface.OnClickListener { dialog, which ->
                                StringUtils.callPhone(this@UserInfoActivity, phone)
                            })
                            .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                            }).create()?.show()
                    }
                }
            }
        })
    }
}
