/*
 * Runs the sign-in screen, where a user logs in by phone plus either a password or an SMS code,
 * and opens MainActivity when login succeeds. Button taps and text watchers call into
 * LoginViewModel, and the LiveData observers set up in addListener redraw the screen and move the
 * flow on. A hospital code kept in SpUtil must exist before a code request or a login can go
 * ahead. When it is missing, the phone is looked up first, and checkHospital later resumes
 * whichever action started the lookup. A 60-second DownTimer started after a code is sent drives
 * the "get code" button through onTick and onFinish.
 */
package com.ralvarel.pharmacist.activity.login

import android.app.Activity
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
import androidx.lifecycle.Observer

import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.databinding.ActivityLoginBinding
import com.ralvarel.pharmacist.model.AppVersion
import com.ralvarel.pharmacist.model.HospitalBean
import com.ralvarel.pharmacist.utils.openWeb
import com.ralvarel.pharmacist.viewmodel.LoginViewModel
import com.ralvarel.pharmacist.widget.SelectHospitalDialog
import com.gyf.immersionbar.ImmersionBar
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.tools.SpUtil
import com.bralatec.commontool.utils.getLastClickTime
import com.bralatec.commontool.utils.setLastClickTime
import com.bralatec.commontool.utils.setVisibility

import app.util.StringUtils
import app.util.ToastUtils
import lib.common.base.widget.timer.DownTimer
import lib.common.base.widget.timer.DownTimerListener

import unnamed.AppUpdateManger

/**
 * Also acts as the listener for its own DownTimer, so the countdown callbacks update tvGetCode
 * directly.
 */
class LoginActivity : QMBaseTitleBarVmActivity<LoginViewModel>(), DownTimerListener {

    /**
     * 是否是先登陆后获取医院
     */
    private var getHospitalIsLogin = false
    /**
     * Kept only while several hospitals are offered. Its selection callback stores the chosen code
     * and resumes the pending action.
     */
    private var selectHospitalDialog: SelectHospitalDialog? = null

    /**
     * Read once from the launching intent. Only a true value makes initData run the app version
     * check.
     */
    private val isSplash by lazy { intent.getBooleanExtra("isSplash", false) }

    /**
     * Created on first use. initData binds it to this activity before any observer can start it.
     */
    private val downTimer: DownTimer by lazy { DownTimer() }
    private val binding: ActivityLoginBinding by binding(ActivityLoginBinding::inflate)

    override fun getLayoutView(): View {
        return binding.root
    }

    override fun initData() {
        // Binding first means a later codeResultLiveData event always has a listener to report
        // ticks and the finish to.
        downTimer.bind(this)
        addListener()
        if (isSplash) {
            mViewModel.checkAppVersion()
        }
    }

    override fun initView() {
        super.initView()
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                myafterTextChanged(s)
            }
        }
        val phoneWatch: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                myafterTextChanged(s)
                if (s.toString().length == 11) {
                    // Fires only when the field holds exactly 11 characters. If the number differs
                    // from the one last saved, the saved hospital code belonged to another user,
                    // so it is dropped and the next login or code request looks the hospital up
                    // again.
                    val doc_phone = SpUtil.decodeString("doc_phone")
                    if (s.toString() != doc_phone) {
                        SpUtil.removeKey("HOSPITAL_CODE")
                    }
                    SpUtil.put("doc_phone", s.toString())
                }
            }
        }
        // Restores the last saved phone. phoneWatch is only attached further down, so this restore
        // does not rerun the phone-change logic.
        binding.etPhone.setText(SpUtil.decodeString("doc_phone"))
        //防止重复点击，800毫秒内的再次点击不处理
        binding.tvCodeLogin.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap counts only if more than 800 ms have passed since the last accepted tap on the
            // same view, or if the view is Checkable. For example, taps at 1000, 1500 and 1900 ms:
            // 1500 is ignored (500 ≤ 800), and 1900 is accepted because the ignored tap did not
            // update the stored time (900 > 800). Every click handler below uses the same guard.
            if (currentTimeMillis - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                mViewModel.loginTypeLiveData.value = LoginViewModel.LOGIN_TYPE_CODE
            }
        }
        binding.tvPasswordLogin.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                mViewModel.loginTypeLiveData.value = LoginViewModel.LOGIN_TYPE_PASSWORD
            }
        }
        binding.ivCloseEye.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                // A null value counts as hidden, so the first tap shows the password. The
                // showPassword observer applies the change.
                mViewModel.showPassword.value = !(mViewModel.showPassword.value ?: false)
            }
        }
        binding.ivClear.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                binding.etPassword.setText("")
            }
        }
        binding.tvGetCode.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                getCode()
            }
        }
        binding.tvLogin.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                login()
            }
        }
        binding.tvForgetPwd.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                ForgetPwdActivity.goInto(this, "忘记密码")
            }
        }
        // etPassword and etCode share textWatcher, so editing either field re-checks whether the
        // login button is enabled.
        binding.etPhone.addTextChangedListener(phoneWatch)
        binding.etPassword.addTextChangedListener(textWatcher)
        binding.etCode.addTextChangedListener(textWatcher)
        //初始化顶部
        setHeadVisibility(View.GONE)
        //用户协议
        binding.tvUserProtocol.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                openWeb("用户协议","https://applet.example/app/h5/agreement?code=ysyhxy&communityHospitalCode="+ UserInfoManager.hospitalCode)
            }
        }
        //隐私条款
        binding.tvPrivacyPolicy.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                openWeb("隐私条款","https://applet.example/app/h5/agreement?code=flsmyszc&communityHospitalCode="+ UserInfoManager.hospitalCode)
            }
        }

        // The password starts masked, to match the closed-eye icon.
        binding.etPassword.transformationMethod = PasswordTransformationMethod()
        ImmersionBar.with(this)
            .transparentStatusBar() // 透明状态栏，不写默认透明色
            .fitsSystemWindows(false)
            .statusBarDarkFont(true) // 状态栏字体是深色，不写默认为亮色
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true) // 导航栏图标是深色，不写默认为亮色
            .init() // 必须调用方可应用以上所配置的参数

    }

    /**
     * 添加监听
     */
    private fun addListener() {
        // Clears the view model's earlier data before any observer is registered.
        mViewModel.clearPatientData()
        // Code mode hides the password row, its label and the forgot-password link, and shows the
        // code row instead. ivClear is hidden on every switch, and myafterTextChanged shows it
        // again on later input.
        mViewModel.inputCodeShow.observe(this, Observer {
            binding.ivClear.visibility = View.GONE
            binding.tvPassword.setVisibility(!it)
            binding.passwordLayout.setVisibility(!it)
            binding.tvCode.setVisibility(it)
            binding.codeLayout.setVisibility(it)
            binding.tvForgetPwd.setVisibility(!it)
            inputCodeShow(it)
        })
        mViewModel.showPassword.observe(this, Observer {
            showPassword(it)
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            binding.etPassword.setSelection(binding.etPassword.text.toString().length)
        })
        mViewModel.codeResultLiveData.observe(this, Observer {
            // Any successful code request starts a 60 000 ms countdown, which keeps tvGetCode
            // unclickable until onFinish.
            downTimer.start(60000)
        })
        mViewModel.loginResultLiveData.observe(this, Observer {
            //登录成功
            MainActivity.goInto(this, intent.extras)
            finish()
        })

        mViewModel.appVersionLiveData.observe(this) {
            checkVersion(this, it)
        }
        mViewModel.hospitalLivaData.observe(this) {
            // Empty list: only a toast is shown, and neither login nor the code request goes
            // ahead. One hospital: it is stored and the pending action resumes at once. Several
            // hospitals: the user must choose in a dialog first.
            if (it.isEmpty()) {
                ToastUtils.showToast("此医生无执业机构")
            } else if (it.size == 1) {
                SpUtil.put("HOSPITAL_CODE", it[0].communityHospitalCode)
                checkHospital()
            } else {
                selectHospitalDialog = SelectHospitalDialog(it)
                selectHospitalDialog?.setonItemSelectListener(object :
                    SelectHospitalDialog.OnSelectItemListener {
                    override fun onSelectHospitalItem(hospitalBean: HospitalBean, position: Int) {
                        SpUtil.put("HOSPITAL_CODE", hospitalBean.communityHospitalCode)
                        checkHospital()
                    }
                })
                selectHospitalDialog?.showThis(
                    supportFragmentManager,
                    SelectHospitalDialog::class.java.simpleName
                )
            }
        }

        // Sets the initial mode to password login once all observers are in place.
        mViewModel.loginTypeLiveData.value = LoginViewModel.LOGIN_TYPE_PASSWORD

    }

    /**
     * 检查更新
     * @param activity Activity
     * @param appVersion AppVersion?
     */
    private fun checkVersion(activity: Activity, appVersion: AppVersion?) {
        appVersion?.run {
            // Element 1 of the version info array is used as the installed version for the
            // comparison.
            val local_version: String = StringUtils.getVersionInfo(activity)[1]
            val update_tips = appVersion.updateTips
            val force_update = forceUpdate
            val updateInfo = description
            val version = appVersion.version
            val apk_file_url = appVersion.address
            // An update is offered only when compareVersion returns a positive value and updateTips is 1. A
            // forceUpdate of 1 is passed as true.
            if (StringUtils.compareVersion(appVersion.version, local_version) > 0) {
                if (update_tips == 1) {
                    val title = "发现新版本V$version"
                    AppUpdateManger.update(
                        activity.applicationContext,
                        apk_file_url,
                        title,
                        updateInfo,
                        force_update == 1
                    )
                }
            }
        }
    }

    /**
     * Called once a hospital code has been stored. It reruns the action that found the code
     * missing, which now passes its hospital check.
     */
    private fun checkHospital() {
        if (getHospitalIsLogin) {
            login()
        } else {
            getCode()
        }
    }

    /**
     * 检查按钮的可用性
     */
    private fun checkLoginButtonValid() {
        // Only emptiness of the trimmed phone is checked here. Its format is checked when login or
        // a code is requested.
        val phone = binding.etPhone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            setUnEnable()
            return
        }
        var pwd = ""
        // The field that must reach 6 characters depends on the mode: etCode in code mode,
        // etPassword in password mode.
        if (mViewModel.inputCodeShow.value == true) {
            pwd = binding.etCode.text.toString().trim()
        } else {
            pwd = binding.etPassword.text.toString().trim()
        }
        if (TextUtils.isEmpty(pwd)) {
            setUnEnable()
            return
        }
        // Both code and password need at least 6 trimmed characters. For example, "12345" keeps
        // the button off, and "123456" turns it on.
        if (pwd.length < 6) {
            setUnEnable()
            return
        }
        setEnable()
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        val phone = binding.etPhone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号不能为空")
        } else if (mViewModel.checkPhone(phone)) {
            ToastUtils.showToast("请输入正确的手机号")
        } else {
            val hospital_code = SpUtil.decodeString("HOSPITAL_CODE")
            // Without a stored hospital, the phone is looked up first. The hospitalLivaData
            // observer then calls checkHospital, which comes back here because the flag is false.
            if (hospital_code.isNullOrEmpty()) {
                getHospitalIsLogin = false
                mViewModel.queryByPhone(phone)
            } else {
                mViewModel.getCode(phone)
            }
        }
    }

    /**
     * 账号密码登陆，验证码登陆的状态切换
     * @param isShow Boolean
     */
    private fun inputCodeShow(isShow: Boolean) {
        if (isShow) {
            // Emptying the field being switched to lets the text watcher see an empty field, which
            // turns the login button off until new input arrives.
            binding.etCode.setText("")
            binding.tvPasswordLogin.setTextColor(this.resources.getColor(R.color.color_prompt))
            binding.tvPasswordLogin.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.tvCodeLogin.setTextColor(this.resources.getColor(R.color.app_main_color))
            binding.tvCodeLogin.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            binding.etPassword.setText("")
            binding.tvPasswordLogin.setTextColor(this.resources.getColor(R.color.app_main_color))
            binding.tvPasswordLogin.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding.tvCodeLogin.setTextColor(this.resources.getColor(R.color.color_prompt))
            binding.tvCodeLogin.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * 登陆
     */
    private fun login() {
        val phone = binding.etPhone.text.toString().trim()
        val hospital_code = SpUtil.decodeString("HOSPITAL_CODE")
        // The hospital check comes before the phone format check, so a lookup is started with
        // whatever phone is entered. The flag makes checkHospital return to login afterwards.
        if (hospital_code.isNullOrEmpty()) {
            getHospitalIsLogin = true
            mViewModel.queryByPhone(phone)
            return
        }
        var pwd = ""
        if (mViewModel.inputCodeShow.value == true) {
            pwd = binding.etCode.text.toString().trim()
        } else {
            pwd = binding.etPassword.text.toString().trim()
        }
        if (mViewModel.checkPhone(phone)) {
            ToastUtils.showToast("请输入正确的手机号")
        } else {
            // Code mode sends phone and code straight to login. Password mode goes through
            // getLoginKey with phone and password instead.
            if (mViewModel.inputCodeShow.value == true) {
                mViewModel.login(phone, pwd)
            } else {
                mViewModel.getLoginKey(phone, pwd)
            }
        }
    }


    override fun onTick(millisUntilFinished: Long, status: String?) {
        // Integer division floors the seconds: 59 400 ms remaining shows as 59.
        binding.tvGetCode.text = "${millisUntilFinished / 1000}秒后重新发送"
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

    /**
     * s is the field that just changed. Its untrimmed length being 0 turns the button off without
     * checking the other fields.
     */
    private fun myafterTextChanged(s: Editable) {
        val vLength = s.toString().length
        if (vLength == 0) {
            setUnEnable()
        } else {
            checkLoginButtonValid()
        }
        // The clear button ivClear empties only etPassword, so it is shown only while password
        // login is active.
        if (mViewModel.loginTypeLiveData.value == LoginViewModel.LOGIN_TYPE_PASSWORD) {
            // In code mode ivClear is left as it is, which after a mode switch means hidden.
            binding.ivClear.setVisibility(vLength > 0)
        }
    }

    private fun setEnable() {
        // The button's look and its enabled state always change together, here and in setUnEnable,
        // so a grey button is never clickable.
        binding.tvLogin.background = ContextCompat.getDrawable(this, R.drawable.shape_login_btn_enable)
        binding.tvLogin.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.tvLogin.isEnabled = true
    }

    private fun setUnEnable() {
        binding.tvLogin.background = ContextCompat.getDrawable(this, R.drawable.shape_login_btn_unenable)
        binding.tvLogin.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.tvLogin.isEnabled = false
    }

    private fun showPassword(showPwd: Boolean) {
        binding.ivCloseEye.setImageResource(
            if (showPwd) R.mipmap.icon_open_eye else R.mipmap.icon_close_eye
        )
        if (showPwd) {
            // HideReturnsTransformationMethod shows the characters as typed.
            // PasswordTransformationMethod masks them again.
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod()
        } else {
            binding.etPassword.transformationMethod = PasswordTransformationMethod()
        }
    }

    companion object {
        /**
         * 跳转
         * @param activity Context
         */
        fun goInto(activity: Context) {
            val intent = Intent(activity, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes the whole existing task, so this screen is left as
            // the only activity. A context that is not an Activity can also start it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK//(注意本行的FLAG设置)
            intent.putExtra("isSplash", false)
            activity.startActivity(intent)
        }

        /**
         * 跳转
         * @param activity Context
         * @param extras Bundle
         */
        fun goInto(activity: Context, isSplash: Boolean, extras: Bundle?) {
            val intent = Intent(activity, LoginActivity::class.java)
            extras?.let {
                intent.putExtras(it)
            }
            // Written after the copied extras, so this value replaces any "isSplash" entry that
            // came in with them.
            intent.putExtra("isSplash", isSplash)
            activity.startActivity(intent)
        }

    }


}
