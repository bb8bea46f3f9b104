/*
 * Final screen after a successful cancellation. The header back button, the login text and system
 * Back all lead to goLogin. goLogin opens the login screen through the app service and closes this
 * one, so the user cannot step back into the flow.
 */
package com.quaberex.logincancellation

import android.view.View
import com.quaberex.aroutermoudle.AppServiceManger
import com.quaberex.logincancellation.databinding.ActivityCancellationStep4Binding
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.commontool.utils.singleClick

class CancellationStep4Activity :
    QMBaseTitleBarVmActivity<BaseUcViewModel>() {


    private val binding by binding(ActivityCancellationStep4Binding::inflate)

    override fun getLayoutView(): View {
        return binding.root
    }

    override fun initData() {

    }

    override fun initView() {
        super.initView()
        setTitle("注销账号")
        getmHeadLeftBtn()?.singleClick {
            goLogin()
        }
        binding.loginTv.singleClick {
            goLogin()
        }
    }

    /**
     * If appService is null, this only finishes and no login screen opens.
     */
    private fun goLogin() {
        AppServiceManger.appService?.gotoLoginAct()
        this@CancellationStep4Activity.finish()
    }

    override fun onBackPressed() {
        // The base back handling runs first, then goLogin still opens the login screen.
        super.onBackPressed()
        goLogin()
    }
}
