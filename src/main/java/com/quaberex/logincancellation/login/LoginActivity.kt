/*
 * Drives a phone-based login screen that accepts either a password or an SMS code, and settles
 * which hospital the user belongs to before sending a code or logging in. Text watchers and click
 * listeners feed the activity's checks, which call into LoginViewModel. LiveData observers
 * registered in addListener react to its results: they switch input modes, start the resend
 * countdown, hand off to the app service after login, or pick a hospital. The chosen hospital code
 * and the last phone number persist in SpUtil under "HOSPITAL_CODE" and "doc_phone". The
 * getHospitalIsLogin flag remembers whether a hospital lookup should resume with login or with a
 * code request.
 */
package com.quaberex.logincancellation.login

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Checkable
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.quaberex.aroutermoudle.AppServiceManger
import com.quaberex.logincancellation.R
import com.quaberex.logincancellation.SelectHospitalDialog
import com.quaberex.logincancellation.databinding.ActivityLoginBinding
import com.quaberex.logincancellation.model.HospitalBean
import com.quaberex.logincancellation.viewmodel.LoginViewModel
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.tools.SpUtil
import com.bralatec.commontool.utils.lastClickTime
import com.bralatec.commontool.utils.setVisibility
import app.util.ToastUtils
import lib.common.base.widget.timer.DownTimer
import lib.common.base.widget.timer.DownTimerListener

class LoginActivity : QMBaseTitleBarVmActivity<LoginViewModel>(), DownTimerListener {
    /**
     * Created only when the hospital lookup returns more than one hospital.
     */
    private var selectHospitalDialog: SelectHospitalDialog? = null

    companion object {
        /**
         * Starts the screen as the root of a new task, clearing the existing back stack, and marks
         * it as not coming from the splash screen, so no version check runs.
         */
        fun goInto(activity: Context) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("isSplash", false)
            activity.startActivity(intent)
        }

        /**
         * Unlike the other overload, adds no task flags; any extras in bundle are copied onto the
         * intent and later handed unchanged to loginSuccess.
         */
        fun goInto(activity: Context, isSplash: Boolean, bundle: Bundle?) {
            val intent = Intent(activity, LoginActivity::class.java)
            bundle?.let {
                intent.putExtras(bundle)
            }
            intent.putExtra("isSplash", isSplash)
            activity.startActivity(intent)
        }
    }

    internal val binding by binding(ActivityLoginBinding::inflate)

    /**
     * Read once from the launching intent; false when the extra is absent.
     */
    private val isSplash by lazy {
        this.intent.getBooleanExtra("isSplash", false)
    }

    /**
     * Created on first use, which is the bind call in initData.
     */
    private val downTimer by lazy { DownTimer() }

    /**
     * Set just before queryByPhone so that checkHospital, run once a hospital is chosen, knows
     * whether to continue with login (true) or with a code request (false).
     */
    private var getHospitalIsLogin = false

    private fun addListener() {
        getMViewModel().apply {
            // Patient data is cleared before any observer is attached.
            clearPatientData()
            inputCodeShow.observe(this@LoginActivity, {
                // A true value means code mode: the password row, the forgot link and the clear
                // icon are hidden and the code row is shown; false reverses this.
                binding.ivClear.visibility = View.GONE
                binding.tvPassword.setVisibility(!it)
                binding.passwordLayout.setVisibility(!it)
                binding.tvCode.setVisibility(it)
                binding.codeLayout.setVisibility(it)
                binding.tvForgetPwd.setVisibility(!it)

                inputCodeShow(it)
            })
            showPassword.observe(this@LoginActivity, {
                showPassword(it)
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                binding.etPassword.setSelection(binding.etPassword.text.toString().length)
            })

            codeResultLiveData.observe(this@LoginActivity, {
                // Each successful code request starts a 60-second countdown; onTick then keeps the
                // resend button unclickable until onFinish.
                downTimer.start(60 * 1000L)
            })
            loginResultLiveData.observe(this@LoginActivity, {
                // The launching intent's extras pass through, so a caller using the bundle
                // overload of goInto can carry data past login.
                AppServiceManger.appService?.loginSuccess(this@LoginActivity, intent.extras)
            })
            appVersionLiveData.observe(this@LoginActivity, {
                it?.let {
                    AppServiceManger.appService?.updateCheckService(this@LoginActivity, it)
                }
            })

            hospitalLivaData.observe(this@LoginActivity, {
                // An empty list shows a toast and stops; a single hospital is stored without
                // asking; with several, the dialog stores whichever one the user picks. Both
                // storing paths resume through checkHospital.
                if (it.isEmpty()) {
                    ToastUtils.showToast("此医生无执业机构")
                } else if (it.size == 1) {
                    //已选中唯一机构
                    SpUtil.put("HOSPITAL_CODE", it[0].communityHospitalCode)
                    checkHospital()
                } else {
                    selectHospitalDialog = SelectHospitalDialog(it)
                    selectHospitalDialog?.apply {

                        setonItemSelectListener(object : SelectHospitalDialog.OnSelectItemListener {
                            override fun onSelectHospitalItem(item: HospitalBean, position: Int) {
                                SpUtil.put("HOSPITAL_CODE", item.communityHospitalCode)
                                checkHospital()
                            }
                        })
                    }
                    selectHospitalDialog?.showThis(
                        supportFragmentManager,
                        SelectHospitalDialog::class.java.simpleName
                    )
                }
            })

            checkPwdLiveData.observe(this@LoginActivity, {
                // Only a true value opens the password screen; false is ignored.
                if (it)
                    ForgetPwdActivity.goInto(this@LoginActivity, "修改密码")
            })

            // Set last, so every observer above is already registered when the default password
            // login type is applied.
            loginTypeLiveData.value = LoginViewModel.LOGIN_TYPE_PASSWORD
        }

    }

    /**
     * Resumes whichever action triggered the hospital lookup.
     */
    internal fun checkHospital() {
        if (getHospitalIsLogin)
            login()
        else
            getCode()
    }

    /**
     * The login button is enabled only when the phone is non-empty and the field for the current
     * mode holds at least six characters after trimming. For example, a five-digit code "12345"
     * keeps it disabled, while "123456" enables it. Phone length itself is not checked here.
     */
    private fun checkLoginButtonValid() {
        if (TextUtils.isEmpty(binding.etPhone.text.toString().trim())) {
            setUnEnable()
        } else {
            var passOrCode = ""
            passOrCode = if (getMViewModel().inputCodeShow.value == true)
                binding.etCode.text.toString().trim()
            else binding.etPassword.text.toString().trim()

            if (TextUtils.isEmpty(passOrCode)) {
                setUnEnable()
            } else {
                if (passOrCode.length < 6) {
                    setUnEnable()
                } else {

                    setEnable()
                }
            }

        }
    }

    /**
     * Checks run in order: empty phone, then checkPhone, where a true result means rejected; each
     * failure shows a toast and returns.
     */
    internal fun getCode() {
        val phone = binding.etPhone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号不能为空")
            return
        }
        if (getMViewModel().checkPhone(phone)) {
            ToastUtils.showToast("请输入正确的手机号")
            return
        }
        //判断是否选中医院，没选中的话重新弹窗选中
        val code = SpUtil.decodeString("HOSPITAL_CODE")
        // Without a stored hospital the code request is deferred: the lookup result leads through
        // checkHospital back here, now with HOSPITAL_CODE set.
        if (code.isNullOrEmpty()) {
            //没选中医院 重新查询
            getHospitalIsLogin = false
            getMViewModel().queryByPhone(phone)

        } else {
            getMViewModel().getCode(phone)
        }

    }

    /**
     * Clears the field of the mode being entered and highlights its tab in bold with the main
     * color, dimming the other tab.
     */
    private fun inputCodeShow(show: Boolean) {
        if (show) {
            binding.etCode.setText("")
            binding.tvPasswordLogin.setTextColor(resources.getColor(R.color.color_prompt))
            binding.tvPasswordLogin.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.tvCodeLogin.setTextColor(resources.getColor(R.color.app_main_color))
            binding.tvCodeLogin.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            binding.etPassword.setText("")
            binding.tvPasswordLogin.setTextColor(resources.getColor(R.color.app_main_color))
            binding.tvPasswordLogin.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding.tvCodeLogin.setTextColor(resources.getColor(R.color.color_prompt))
            binding.tvCodeLogin.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * Order matters: the agreement checkbox first, then the hospital, then phone validity. A
     * missing hospital triggers a lookup that later calls login again through checkHospital.
     */
    internal fun login() {
        if (!binding.chkUnAgree.isChecked) {
            ToastUtils.showToast("请先阅读并同意协议")
            return
        }
        val phone = binding.etPhone.text.toString().trim()
        val code = SpUtil.decodeString("HOSPITAL_CODE")
        if (code.isNullOrEmpty()) {
            //没选中医院 重新查询
            getHospitalIsLogin = true
            getMViewModel().queryByPhone(phone)
            return
        }
        var passOrCode = ""
        // Reads only the field that matches the current mode, so text left in the other field is
        // ignored.
        passOrCode = if (getMViewModel().inputCodeShow.value == true)
            binding.etCode.text.toString().trim()
        else binding.etPassword.text.toString().trim()
        if (getMViewModel().checkPhone(phone)) {
            ToastUtils.showToast("请输入正确的手机号")
            return
        }
        // Code mode logs in directly with an empty third argument; password mode first requests a
        // login key with the password.
        if (getMViewModel().inputCodeShow.value == true) {
            getMViewModel().login(phone, passOrCode, "")
        } else {
            getMViewModel().getLoginKey(phone, passOrCode)
        }

    }

    /**
     * Shared by all three input fields, so s is whichever field changed. An empty field disables
     * the button outright; otherwise every field is rechecked. The clear icon follows the length
     * only in password login.
     */
    private fun myafterTextChanged(s: Editable) {
        val length = s.toString().length
        if (length == 0) {
            setUnEnable()
        } else {
            checkLoginButtonValid()
        }
        if (getMViewModel().loginTypeLiveData.value == LoginViewModel.LOGIN_TYPE_PASSWORD) {
            binding.ivClear.setVisibility(length > 0)
        }
    }

    private fun setEnable() {
        binding.tvLogin.apply {
            background =
                ContextCompat.getDrawable(
                    this@LoginActivity,
                    R.drawable.shape_login_btn_enable
                )
            setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.white))
            isEnabled = true
        }
    }

    private fun setUnEnable() {
        binding.tvLogin.apply {
            background =
                ContextCompat.getDrawable(
                    this@LoginActivity,
                    R.drawable.shape_login_btn_unenable
                )
            setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.black))
            isEnabled = false
        }
    }

    private fun showPassword(show: Boolean) {
        // HideReturnsTransformationMethod shows the text plainly; PasswordTransformationMethod
        // masks it.
        binding.ivCloseEye.setImageResource(if (show) R.mipmap.icon_open_eye else R.mipmap.icon_close_eye)
        if (show) {
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod()
        } else {
            binding.etPassword.transformationMethod = PasswordTransformationMethod()
        }
    }

    override fun getLayoutView(): View = binding.root

    override fun initData() {
        // Binding here, before addListener, makes the timer report to this activity's onTick and
        // onFinish.
        downTimer.bind(this)
        addListener()
        // The version check runs only when launched from the splash screen; its result reaches
        // updateCheckService through appVersionLiveData.
        if (isSplash) {
            //检查更新
            getMViewModel().checkAppVersion()
        }
    }

    override fun initView() {
        super.initView()
        var textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                myafterTextChanged(s)
            }
        }
        var textPhoneWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                myafterTextChanged(s)
                // At exactly 11 characters the number counts as complete. A number that differs
                // from the saved one drops the stored hospital, so the next action looks it up
                // again, and then the new number is saved. Typing a different 11-digit number than
                // the saved one therefore clears HOSPITAL_CODE.
                if (s.toString().length == 11) {
                    val preDocPhone = SpUtil.decodeString("doc_phone")

                    if (s.toString() != preDocPhone) {
                        SpUtil.removeKey("HOSPITAL_CODE")
                    }
                    SpUtil.put("doc_phone", s.toString())
                }
            }
        }
        binding.apply {
            // Prefilled before the watchers are attached further down, so restoring the saved
            // number does not clear the stored hospital.
            etPhone.setText(SpUtil.decodeString("doc_phone"))
            // each click listener ignores repeated clicks within 800 ms
            tvCodeLogin.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Views that are Checkable pass this check whatever the elapsed time.
                if (currentTimeMillis - tvCodeLogin.lastClickTime > 800L || tvCodeLogin is Checkable) {
                    tvCodeLogin.lastClickTime = currentTimeMillis
                    getMViewModel().loginTypeLiveData.value = LoginViewModel.LOGIN_TYPE_CODE
                }
            }
            tvPasswordLogin.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvPasswordLogin.lastClickTime > 800L || tvPasswordLogin is Checkable) {
                    tvPasswordLogin.lastClickTime = currentTimeMillis
                    getMViewModel().loginTypeLiveData.value = LoginViewModel.LOGIN_TYPE_PASSWORD
                }
            }
            ivCloseEye.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ivCloseEye.lastClickTime > 800L || ivCloseEye is Checkable) {
                    ivCloseEye.lastClickTime = currentTimeMillis
                    // A null value counts as hidden, so the first tap shows the password.
                    getMViewModel().showPassword.value = !(getMViewModel().showPassword.value ?: false)
                }
            }
            ivClear.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ivClear.lastClickTime > 800L || ivClear is Checkable) {
                    ivClear.lastClickTime = currentTimeMillis
                    etPassword.setText("")
                }
            }
            tvGetCode.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvGetCode.lastClickTime > 800L || tvGetCode is Checkable) {
                    tvGetCode.lastClickTime = currentTimeMillis
                    getCode()
                }
            }
            tvLogin.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvLogin.lastClickTime > 800L || tvLogin is Checkable) {
                    tvLogin.lastClickTime = currentTimeMillis
                    login()
                }
            }
            tvForgetPwd.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvForgetPwd.lastClickTime > 800L || tvForgetPwd is Checkable) {
                    tvForgetPwd.lastClickTime = currentTimeMillis
                    ForgetPwdActivity.goInto(this@LoginActivity, "忘记密码")
                }
            }

            etPhone.addTextChangedListener(textPhoneWatcher)
            etPassword.addTextChangedListener(textWatcher)
            etCode.addTextChangedListener(textWatcher)
            setHeadVisibility(View.GONE)

            tvUserProtocol.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvUserProtocol.lastClickTime > 800L || tvUserProtocol is Checkable) {
                    tvUserProtocol.lastClickTime = currentTimeMillis
                    // Opening either agreement page also ticks the agreement box that login
                    // requires.
                    binding.chkUnAgree.isChecked = true
                    AppServiceManger.appService?.openWebService(
                        this@LoginActivity,
                        "用户协议",
                        "h5/agreement?code=ysyhxy&communityHospitalCode=${UserInfoManager.hospitalCode}"
                    )
                }
            }
            tvPrivacyPolicy.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvPrivacyPolicy.lastClickTime > 800L || tvPrivacyPolicy is Checkable) {
                    tvPrivacyPolicy.lastClickTime = currentTimeMillis
                    binding.chkUnAgree.isChecked = true
                    AppServiceManger.appService?.openWebService(
                        this@LoginActivity,
                        "隐私条款",
                        "h5/agreement?code=flsmyszc&communityHospitalCode=${UserInfoManager.hospitalCode}"
                    )
                }
            }

            // The password starts masked until the eye icon is tapped.
            etPassword.transformationMethod = PasswordTransformationMethod()
        }
        // Draws under a transparent status bar with dark icons and a white navigation bar.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun onFinish() {
        // When the countdown ends, the resend label comes back and the button becomes clickable
        // again.
        binding.tvGetCode.text = "重新发送"
        binding.tvGetCode.isClickable = true
    }

    override fun onTick(millisUntilFinished: Long, status: String?) {
        // Integer division truncates, so 59,500 ms left shows as 59 seconds.
        binding.tvGetCode.text = "${millisUntilFinished / 1000}秒后重新发送"
        binding.tvGetCode.isClickable = false
    }

    // A countdown still running stops with the screen, so it no longer updates dead views.
    override fun onDestroy() {
        downTimer.cancel()
        super.onDestroy()
    }
}
