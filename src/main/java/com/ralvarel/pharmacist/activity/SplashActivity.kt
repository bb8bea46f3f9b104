/*
 * Decides where the app goes on launch. If the privacy agreement has not been accepted, it shows a
 * dialog whose text has two tappable agreement titles; otherwise it goes straight to the login
 * check. Accepting saves the flag, starts push and app tasks, then runs that same login check,
 * while refusing closes the activity. The login check sends users with no stored token to
 * LoginActivity. Users with a token go through a messaging reconnect: success opens MainActivity
 * and failure falls back to login. Every exit path calls finish, so the splash screen leaves the
 * back stack, and font scale is pinned to the default through getResources.
 */
package com.ralvarel.pharmacist.activity

import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.ralvarel.pharmacist.AppContext
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.utils.openWeb
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.utils.ReconnectManager
import com.quaberex.rongcloud.utils.RefreshTokenCallBack
import com.bralatec.baseui.widget.CommonHtmlDialog
import com.bralatec.commontool.tools.LogUtil

import app.push.PrivacyPrefs
import app.push.PushManager
import app.util.ToastUtils

import java.util.regex.Pattern

class SplashActivity : AppCompatActivity() {

    /**
     * Whenever the system font scale is not 1, for example 1.3, the resources are given a fresh
     * default Configuration before being returned. setToDefaults resets every field, not only the
     * font scale.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res.configuration.fontScale != 1f) { //非默认值
            val newConfig = Configuration()
            newConfig.setToDefaults() //设置默认
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1f) { //非默认值
            // The value is read only to trigger the getResources override, so the reset happens
            // before the superclass handles the change.
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The stored consent flag picks the path: no consent shows the dialog, and consent goes
     * directly to the login check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!PrivacyPrefs.getInstance(this).isPrivacyAgreed) {
            checkPrivate()
        } else {
            checkLogin()
        }
    }

    private fun checkPrivate() {

        val tip = "感谢您使用示例医药产品，在您使用本软件的过程中，我们会对您的部分个人信息进行收集和使用，为了让您更放心的使用示例医药产品及服务，请您务必仔细阅读，充分理解协议中的条款内容后再点击同意，以便您能更好的行使个人权利及保护个人信息。请您注意：如果您不同意以下协议或任何条款规定，您可以点击不同意，暂停使用示例医药的产品或服务。如果您点击同意表示您已经阅读并同意《用户协议》《法律声明及隐私权政策》中的规定。"
        val dialog = CommonHtmlDialog.Builder(this)
            .setTitle("用户协议及隐私政策")
            .setSpannableMessage(
                getTip(
                    PrivacyAgreementClick(),
                    UserAgreementClick(),
                    tip
                )
            )
            .setPositiveButton(
                "同意",
                DialogInterface.OnClickListener { dialog, which ->
                    //弹窗选择同意之后
                    PrivacyPrefs.getInstance(this)
                        .setPrivacyAgreed(true)
                    //同意隐私协议，开始后续的初始化
                    PushManager.initPush(applicationContext)
                    // This runs only after the flag is saved and push is initialised, so these
                    // tasks start only with consent. checkLogin then continues exactly as on a
                    // launch that already had consent.
                    AppContext.mInstance
                        .startTask()
                    checkLogin()
                })
            .setNegativeButton(
                "拒绝",
                DialogInterface.OnClickListener { dialog, which ->
                    finish()
                }).create()
        // A safe call is used because the builder's create result is nullable.
        dialog?.show()
    }

    private fun checkLogin() {
        val token = UserInfoManager.token
        // isEmpty is true for both null and an empty string, so either one counts as not logged
        // in.
        if (TextUtils.isEmpty(token)) {
            goLogin()
        } else {
            connectRong()
        }
    }

    fun goLogin() {
        // Passes the launch intent's extras on so that incoming data survives the redirect. finish
        // then removes the splash screen.
        LoginActivity.goInto(this, true, intent.extras)
        finish()
    }

    private fun connectRong() {
        // The token is null when rongInfo is null and is passed as it is. Both callbacks leave the
        // splash screen: success goes to goMain, and failure shows a toast and then goLogin.
        ReconnectManager.connetct(
            UserInfoManager.rongInfo?.rcloudToken,
            object : RefreshTokenCallBack {
                override fun onSucess() {
                    goMain()
                }

                override fun onFailure(errorCode: Int?, msgInfo: String?) {
                    ToastUtils.showToast("融云连接失败")
                    goLogin()
                }

            })
    }

    fun goMain() {
        val data = intent.data
        if (data != null) {
            LogUtil.d("RongNewMessageActivity: $data")
            //做平台推送判断
            val isFromPush = data.scheme.equals("rong") && data.getQueryParameter(
                "isFromPush"
            ) != null
            if (isFromPush) {
                intent.putExtra("message_type", "2")
            }
        }
        MainActivity.goInto(this@SplashActivity, intent.extras)
        finish()
    }

    /**
     * 用户协议的点击事件
     */
    inner class UserAgreementClick : ClickableSpan() {
        override fun onClick(widget: View) {
            openWeb(
                "用户协议",
                "https://h5.example/h5/agreement?code=ysyhxy&communityHospitalCode=" + UserInfoManager.hospitalCode
            )
        }

        /**
         * Only the colour is set and super is not called, so the default link underline is not
         * applied.
         */
        override fun updateDrawState(ds: TextPaint) { //重写这个方法
            ds.color = resources.getColor(R.color.app_main_color)
        }
    }

    inner class PrivacyAgreementClick : ClickableSpan() {

        override fun onClick(widget: View) {
            //隐私协议点击事件
            openWeb(
                "隐私条款",
                "https://h5.example/h5/agreement?code=flsmyszc&communityHospitalCode=" + UserInfoManager.hospitalCode
            )
        }

        override fun updateDrawState(ds: TextPaint) { //重写这个方法
            ds.color = resources.getColor(R.color.app_main_color)
        }
    }

    /**
     * 这个方法可以给 textview 中的文字某些文字点击变色
     */
    private fun getTip(
        privacyAgreementClick: ClickableSpan,
        userAgreementClick: ClickableSpan,
        tipStr: String
    ): SpannableStringBuilder {
        val sp: Spanned
        // The two-argument fromHtml overload exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sp = Html.fromHtml(tipStr)
        } else {
            sp = Html.fromHtml(
                tipStr,
                Html.FROM_HTML_MODE_COMPACT
            )
        }
        val style: SpannableStringBuilder = SpannableStringBuilder(sp)

        // 用户协议特殊显示
        val p = Pattern.compile("《用户协议》")
        // The matcher runs on the builder itself, so match offsets refer to the converted text
        // where the spans are placed. Each match of the bracketed title gets the user agreement
        // click span.
        val m = p.matcher(style)
        while (m.find()) {
            style.setSpan(
                userAgreementClick,
                m.start(),
                m.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 隐私协议特殊显示
        val p2 = Pattern.compile("《法律声明及隐私权政策》")
        val m2 = p2.matcher(style)
        // This does the same for the privacy title, using the privacy click span.
        while (m2.find()) {
            style.setSpan(
                privacyAgreementClick,
                m2.start(),
                m2.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return style
    }
}
