/*
 * First screen of the account cancellation flow. It shows the user's phone number from
 * UserInfoManager with the middle digits masked. A back button closes the screen, and a next
 * button opens CancellationStep2Activity. The binding's root serves as the layout view, and all
 * setup happens in initView.
 */
package com.quaberex.logincancellation

import android.content.Intent
import android.view.View

import com.quaberex.logincancellation.databinding.ActivityCancellationStep1Binding
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.commontool.utils.singleClick

class CancellationStep1Activity : QMBaseTitleBarVmActivity<BaseUcViewModel>() {
    private val binding: ActivityCancellationStep1Binding by binding(ActivityCancellationStep1Binding::inflate)
    override fun getLayoutView(): View {
        return binding.root
    }

    // Masks the middle digits; a null or too short number yields ""
    fun getPhone(mobile: String?): String {
        try {
            // replaceRange swaps indices 3 to 6 for four asterisks, so "13812345678" becomes
            // "138****5678". Fewer than seven characters makes it throw, and the catch turns that
            // into "".
            return mobile?.replaceRange(3, 7, "****") ?: ""
        } catch (e: Exception) {
            return ""
        }
    }

    override fun initData() {

    }

    override fun initView() {
        super.initView()
        setTitle("注销账号")
        binding.tvCancelBack.singleClick {
            finish()
        }
        binding.tvCancelNext.singleClick {
            startActivity(Intent(this,CancellationStep2Activity::class.java))
        }
        val phoneNew= getPhone(UserInfoManager.userPhone)
        binding.tvCancelPhone.text= "将$phoneNew" + "所绑定账号注销"
    }
}
