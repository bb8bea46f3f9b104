/*
 * Runs the screen where a user resets a password with a phone number and an SMS code. The get-code
 * button checks the number and asks the view model for a code. Each code result starts a 60-second
 * countdown that drives the button's label and clickability through onTick and onFinish. The
 * submit button checks the password, then passes it with the phone number and code to getLoginKey.
 * An update result shows a toast, opens the login screen and closes this one.
 */
package com.quaberex.logincancellation.login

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

import com.quaberex.logincancellation.CheckPwdUtils
import com.quaberex.logincancellation.R
import com.quaberex.logincancellation.databinding.ActivityForgetPwdBinding
import com.quaberex.logincancellation.viewmodel.ForgetPwdViewModel
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.tools.SpUtil
import com.bralatec.commontool.utils.lastClickTime

import foundation.platform.base.toast.ToastUtil
import foundation.platform.base.tools.timer.CountDownHelper
import foundation.platform.base.tools.timer.CountDownListener

class ForgetPwdActivity : QMBaseTitleBarVmActivity<ForgetPwdViewModel>(), CountDownListener {
    /**
     * Built on first use, when initData attaches this activity as its listener.
     */
    private  val downTimer: CountDownHelper by lazy { CountDownHelper() }
    /**
     * Read once from SpUtil under "doc_phone"; when null, the phone field stays empty.
     */
    private val phone: String? by lazy {
        SpUtil.decodeString("doc_phone")
    }
    private val binding by binding(ActivityForgetPwdBinding::inflate)
    companion object {
        const val KEY_TITLE = "title"
        // The title travels as an extra under KEY_TITLE, and initView shows it as the screen
        // title.
        fun goInto(context: Activity, title: String) {
            context.startActivity(Intent(context, ForgetPwdActivity::class.java).apply {
                putExtra(KEY_TITLE, title)

            })
        }
    }
    override fun getLayoutView(): View {
        return binding.root
    }

    override fun initData() {
        downTimer.setListener(this)
        addListener()
    }

    private fun addListener() {
        // Observed with this activity as lifecycle owner, so every emission is treated as success,
        // whatever its value.
        mViewModel.updateResultLiveData.observe(this, {
            ToastUtil.show("修改密码成功")
            LoginActivity.goInto(this@ForgetPwdActivity)
            finish()
        })
        mViewModel.codeResultLiveData.observe(this, {
            // 60 * 1000 = 60000 ms; a new result restarts the countdown on the same helper.
            downTimer.start(60 * 1000L)
        })
    }

    override fun initView() {
        super.initView()
        setTitle(intent.getStringExtra(KEY_TITLE))
        phone?.let {
            binding.etPhone.setText(it)
        }

        // Starts masked, matching the initial false of mIsPwdShow.
        binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()

        binding.etPassword.run {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Only the button's look changes here; the untrimmed length counts, so "  abc
                    // " (6 chars) highlights it. The click still runs updatePwd, which does the
                    // real check.
                    if (s.length > 5) {
                        binding.tvSubmit.setBackgroundResource(R.drawable.shape_login_btn_press)
                        binding.tvSubmit.setTextColor(ContextCompat.getColor(
                            this@ForgetPwdActivity, R.color.white))
                    } else {
                        binding.tvSubmit.setBackgroundResource(R.drawable.shape_login_btn_unenable)
                        binding.tvSubmit.setTextColor(ContextCompat.getColor(
                            this@ForgetPwdActivity, R.color.font_title_color))
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }

        binding.ivEye.onClick {
            // The flag flips first, so passwordShowOrHide reads the new state.
            mIsPwdShow = !mIsPwdShow
            passwordShowOrHide()
        }

        binding.tvGetCode.onClick {
            getCode()
        }
        binding.tvSubmit.onClick {
            updatePwd()
        }
    }

     fun getCode() {
        val phone = binding.etPhone.text.toString().trim()
        when {
            TextUtils.isEmpty(phone) -> {
                ToastUtil.show("手机号不能为空")
            }
            // Only the trimmed length is checked, so any 11 characters pass, digits or not.
            phone.length != 11 -> {
                ToastUtil.show("请输入正确的手机号")
            }
            else -> {
                mViewModel.getCode(phone)
            }
        }
    }

     fun passwordShowOrHide() {
        binding.ivEye.setImageResource( if (mIsPwdShow) {
            R.mipmap.icon_open_eye
        } else {
            R.mipmap.icon_close_eye
        })

        if (mIsPwdShow) {
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod()
        } else {
            binding.etPassword.transformationMethod = PasswordTransformationMethod()
        }

        // Puts the cursor after the last character once the new transformation is applied.
        binding.etPassword.setSelection(binding.etPassword.text.toString().length)
    }

     fun updatePwd() {
        val password = binding.etPassword.text.toString().trim()

        when {
            TextUtils.isEmpty(password) -> {
                ToastUtil.show("请输入密码")
            }

            // Only a password that passes CheckPwdUtils reaches the view model.
            !CheckPwdUtils.checkPassword(password) -> {
                ToastUtil.show("密码中必须包含字母、数字、特殊字符,至少6个字符，最多18个字符")
            }
            else -> {
                // Phone and code are sent trimmed but not checked here, so an empty code is passed
                // on as it is.
                mViewModel.getLoginKey(password,
                    binding.etPhone.text.toString().trim(),
                    binding.etCode.text.toString().trim())
            }
        }
    }

    /**
     * Toggled by the eye icon; false means masked.
     */
    var mIsPwdShow = false

    override fun onTick(millisUntilFinished: Long, status: String?) {
        // Integer division rounds down, so 59999 ms shows as 59.
        binding.tvGetCode.text = "${millisUntilFinished / 1000}秒"
        // Set again on every tick, so the button stays unclickable until onFinish.
        binding.tvGetCode.isClickable = false
    }


    override fun onFinish() {
        binding.tvGetCode.text = "重新发送"
        binding.tvGetCode.isClickable = true
    }

    // A countdown still running stops with the screen, so it no longer updates dead views.
    override fun onDestroy() {
        downTimer.cancel()
        super.onDestroy()
    }

}

// Ignores clicks that come within [time] ms of the previous one, except on checkable views.
private inline fun <T : View> T.onClick(time: Long = 800L, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // lastClickTime is kept per view, so each view using onClick has its own 800 ms window.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}
