/*
 * Shows the account-cancellation notice screen. It reads the cancellation reason passed in the
 * starting intent and keeps it in cancelReason. The user must tick the agreement box before the
 * reason is sent through the view model's cancelAccountSave. When cancelAccountLd then emits true,
 * the screen moves on to CancellationStep4Activity. The notice link opens a web page scoped to the
 * user's hospital code.
 */
package com.quaberex.logincancellation

import android.content.Intent
import android.view.View
import app.util.ToastUtils
import com.quaberex.aroutermoudle.AppServiceManger
import com.quaberex.logincancellation.viewmodel.CancellationViewModel
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.singleClick
import com.quaberex.logincancellation.databinding.ActivityCancellationStep3Binding

class CancellationStep3Activity :
    QMBaseTitleBarVmActivity<CancellationViewModel>() {


    private val binding by binding(ActivityCancellationStep3Binding::inflate)


    //注销原因
    private var cancelReason: String = ""
    override fun getLayoutView(): View {
        return binding.root
    }

    override fun initData() {
        // Only a true value navigates; false leaves the user here to try again.
        mViewModel.cancelAccountLd.observe(this@CancellationStep3Activity) {
            if (it) {
                startActivity(
                    Intent(
                        this@CancellationStep3Activity, CancellationStep4Activity::class.java
                    )
                )

                // Finishing drops this step from the back stack, so leaving step 4 cannot return
                // to it.
                this@CancellationStep3Activity.finish()

            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle("注销说明")
        if (intent.hasExtra("reason")) {
            // The string template turns a null extra into the text "null", not an empty reason.
            cancelReason = "${intent.getStringExtra("reason")}"
        }
        binding.agreeCb.setOnCheckedChangeListener { _, isChecked ->
            with(binding) {
                confirmTv.isEnabled = isChecked
            }
        }
        with(binding) {
            confirmTv.singleClick {
                // The button is already disabled while unchecked, so this guard only matters if
                // the layout starts it enabled.
                if (!agreeCb.isChecked) {
                    ToastUtils.showToast("请阅读并同意白药健康账号注销须知")
                    return@singleClick
                }
                // Sends an empty reason when the intent carried no "reason" extra.
                mViewModel.cancelAccountSave(cancelReason)
            }

            noticeTv.singleClick {
                // If appService is null, the tap does nothing.
                AppServiceManger.appService?.openWebService(
                    this@CancellationStep3Activity,
                    "注销须知",
                    "h5/agreement?code=zhzxxz&communityHospitalCode=${UserInfoManager.hospitalCode}"
                )
            }
        }

    }

}
