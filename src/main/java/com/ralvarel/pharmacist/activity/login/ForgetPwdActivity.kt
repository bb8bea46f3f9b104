/*
 * Screen for setting a new password for a phone number, opened through goInto with a title for the
 * title bar. The user asks for a code, then enters the code and a new password. Input is checked
 * here before the view model is called. The view model answers through two LiveData observed in
 * addListener: a code result starts a 60-second countdown that drives the code button through
 * onTick and onFinish, and a password result sends the user back to the login screen.
 */
package com.ralvarel.pharmacist.activity.login

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Checkable

import androidx.core.content.ContextCompat

import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.databinding.ActivityForgetPwdBinding
import com.ralvarel.pharmacist.viewmodel.ForgetPwdViewModel
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.getLastClickTime
import com.bralatec.commontool.utils.setLastClickTime

import app.util.ToastUtils
import lib.common.base.widget.timer.DownTimer
import lib.common.base.widget.timer.DownTimerListener

class ForgetPwdActivity : QMBaseTitleBarVmActivity<ForgetPwdViewModel>(),DownTimerListener {

    companion object {
        const val KEY_TITLE = "title"
        /**
         * Puts the title in the intent under KEY_TITLE, and initView reads it back with the same
         * key.
         */
        fun goInto(context:Activity,title:String){
            Intent(context,ForgetPwdActivity::class.java).apply {
                putExtra(KEY_TITLE,title)
            }.run {
                context.startActivity(this)
            }
        }
    }
    private val downTimer: DownTimer by lazy { DownTimer() }
    private val binding by binding(ActivityForgetPwdBinding::inflate)
    override fun getLayoutView(): View = binding.root
    private val phone:String? by lazy { UserInfoManager.userPhone }
    /**
     * The timer is bound to this activity before any code request can start it, so every tick
     * reaches onTick and onFinish.
     */
    override fun initData() {
        with(downTimer){
            bind(this@ForgetPwdActivity)
        }
        addListener()
    }

    private fun addListener() {
        mViewModel.run {
            // When a password change succeeds, the user is sent to the login screen and this
            // screen is closed, so back does not return to it.
            updateResultLiveData.observe(this@ForgetPwdActivity){
                ToastUtils.showToast("修改密码成功")
                LoginActivity.goInto(this@ForgetPwdActivity)
                finish()
            }
            codeResultLiveData.observe(this@ForgetPwdActivity){
                downTimer.start(60000)
            }
        }
    }

    /**
     * Ignores clicks that follow the previous one within [time] milliseconds, except on checkable views.
     */
    private inline fun <T : View> T.singleClick(time: Long = 800, crossinline block: (T) -> Unit) {
        // The stored click time changes only when the block runs, so ignored taps do not push the
        // window forward. With the default 800, taps at 0, 500 and 900 ms run at 0 and 900 only.
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
                setLastClickTime(currentTimeMillis)
                block(this)
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle(intent.getStringExtra(KEY_TITLE))
        // A known user phone fills the field and locks it, so codes and password changes use that
        // number. With no stored phone, the field stays editable.
        phone?.let {
            binding.etLoginPhone.apply {
                setText(it)
                isEnabled=false
            }
        }
        binding.deNewPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding. deNewPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // This only restyles the button and never disables it. It counts raw text, while
            // updatePwd trims, so "abc12 " looks ready here but fails the length check.
            override fun afterTextChanged(s: Editable) {
                if (s.length > 5) {
                    binding.btnConfirm.setBackgroundResource(R.drawable.shape_login_btn_press)
                    binding.btnConfirm.setTextColor(ContextCompat.getColor(this@ForgetPwdActivity, R.color.white))
                }  else {
                    binding.btnConfirm.setBackgroundResource(R.drawable.shape_login_btn_unenable)
                    binding.btnConfirm.setTextColor(ContextCompat.getColor(this@ForgetPwdActivity, R.color.font_title_color))
                }
            }
        })
        binding.ivStatus.singleClick {
            mIsPwdShow = !mIsPwdShow
            passwordShowOrHide()
        }
        binding.regGetcode.singleClick {
            getCode()
        }
        binding.btnConfirm.singleClick {
            updatePwd()
        }
    }
    var mIsPwdShow = false
    /**
     * Show or hide passwords
     */
    fun passwordShowOrHide() {
        // The eye icon and the text masking follow the same flag, so they stay in step.
        binding.ivStatus.setImageResource(if (mIsPwdShow) R.mipmap.icon_open_eye else R.mipmap.icon_close_eye)
        if (mIsPwdShow) binding.deNewPwd.transformationMethod = HideReturnsTransformationMethod() else binding.deNewPwd.transformationMethod = PasswordTransformationMethod()
        // Puts the cursor back at the end after the masking changes.
        binding.deNewPwd.setSelection(binding.deNewPwd.text.toString().length)
    }

    override fun onTick(millisUntilFinished: Long, status: String?) {
        // Integer division drops the remainder, so 59999 ms shows as 59 seconds. The button stays
        // unclickable until onFinish.
        binding.regGetcode.apply { text = "${millisUntilFinished/ 1000}秒"
        isClickable = false}

    }

    override fun onFinish() {
        binding.regGetcode.apply { text = "重新发送"
        isClickable = true}
    }

    // A countdown still running stops with the screen, so it no longer updates dead views.
    override fun onDestroy() {
        downTimer.cancel()
        super.onDestroy()
    }


    fun getCode(){
        val phone = binding.etLoginPhone.text.toString().trim()
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showToast("手机号不能为空")
            return
        }
        // Only checks for exactly 11 characters after trimming. Any other length shows a toast,
        // and the view model is not called.
        if (phone.length==11){
            mViewModel.getCode(phone)
        }else {
            ToastUtils.showToast("请输入正确的手机号")
        }
    }

    fun updatePwd(){
        val password = binding.deNewPwd.text.toString().trim()
        if (TextUtils.isEmpty(password)){
            ToastUtils.showToast("请输入密码")
            return
        }
        // The range includes both ends: 6 and 22 characters pass, 5 and 23 do not. The code field
        // is sent as typed, with no check of its own.
        if (password.length in 6..22){
            if (mViewModel.checkPassword(password)){
                mViewModel.getLoginKey(
                    password,binding.etLoginPhone.text.toString().trim(),binding.regCode.text.toString().trim())
            }else {
                ToastUtils.showToast("不能包含特殊字符")
            }
        }else {
            ToastUtils.showToast("密码为6~22位字母数字")
        }

    }

}
