/*
 * Lets the signed-in user see their stored signature, open a drawing screen, and submit a new one.
 * initData asks the view model for the stored signature, and onRequstState shows any imagePath it
 * receives. A new drawing comes back through onActivityResult as a file path kept in
 * mCompressSignatureImage, and the commit button passes that path to upLoadImageFile. Once an
 * upImagePath arrives, the screen posts "refresh" on the "receive_message" bus and closes.
 */
package com.ralvarel.pharmacist.sign

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import app.util.ToastUtils
import com.ralvarel.pharmacist.databinding.ActivitySignatureSettingBinding
import com.ralvarel.pharmacist.model.TabInfo
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.getLastClickTime
import com.bralatec.commontool.utils.observe
import com.bralatec.commontool.utils.setLastClickTime
import com.bralatec.image.loader.ImageLoader

/**
 * 签名设置
 */
class SignatureSettingActivity : QMBaseTitleBarVmActivity<SignatureSettingViewModel>() {

    companion object {
        fun goInto(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    SignatureSettingActivity::class.java
                )
            )
        }
    }
    /**
     * Stays null until a result with request code 1001 and RESULT_OK arrives, so pressing commit
     * before that only shows the toast.
     */
    private var mCompressSignatureImage: String?=null
    private var tabInfoList: List<TabInfo>? = null

    /**
     * Inflated from the layout; getLayoutView returns its root as the screen content.
     */
    private val binding by binding(ActivitySignatureSettingBinding::inflate)

    override fun initData() {
        mViewModel.getSignature()
    }

    override fun initView() {
        super.initView()
        setTitle("签名设置")
        showLine(true)
        var s = "姓名：" + UserInfoManager.userName
        if (!TextUtils.isEmpty(s)) {
            binding.tvDoctorName.setText(s)
        }
        // Clicks within 800 ms of the previous one are ignored, except on checkable views
        val signatureLayout = binding.llSignature
        signatureLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - signatureLayout.getLastClickTime() > 800 || signatureLayout is Checkable) {
                // The time is stored only when a click is accepted, so with taps at 0, 500 and 900
                // ms the first and third open the screen and the second is dropped.
                signatureLayout.setLastClickTime(currentTimeMillis)
                SignatureActivity.goInto(this)
            }
        }
        val commitView = binding.tvCommitSignature
        commitView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - commitView.getLastClickTime() > 800 || commitView is Checkable) {
                commitView.setLastClickTime(currentTimeMillis)
                uploadImg()
            }
        }
        // The initial RequstState has both paths null, so its first delivery changes nothing.
        observe(mViewModel.requstStateLiveData) {
            onRequstState(it)
        }
    }

    override fun getLayoutView(): View {
        return binding.root
    }

    private fun onRequstState(state: SignatureSettingViewModel.RequstState) {
        state.imagePath?.let {
            ImageLoader.with(this).load(it).into(binding.ivSignature)
        }
        // In the shown code, upImagePath is set only after a successful upload, so a fetched
        // signature never closes the screen.
        if (state.upImagePath != null) {
            LiveDataBus.with("receive_message", String::class.java)?.postValue("refresh")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, leaves the previous path and image as
        // they were.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mCompressSignatureImage =data?.getStringExtra("filePath")
            ImageLoader.with(this).load(mCompressSignatureImage).into(binding.ivSignature)
        }
    }

    private fun uploadImg(){
        if (TextUtils.isEmpty(mCompressSignatureImage)){
            ToastUtils.showToast("请手写签名！")
           return
        }
        // The !! holds because isEmpty above also returns true for null.
        mViewModel.upLoadImageFile(mCompressSignatureImage!!)
    }

}
