/*
 * Exposes app-level screens and actions to other modules through ARouter, so callers reach them by
 * route path instead of depending on this module's classes. Most methods pass straight to an
 * activity launcher or extension function. Logout, login success and the update check also use
 * UserInfoManager state, push, chat reconnect and update services.
 */
package com.ralvarel.pharmacist.arouterservice

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvarel.pharmacist.AppContext
import com.ralvarel.pharmacist.activity.MainActivity
import com.ralvarel.pharmacist.activity.PrescriptionDetailActivity
import com.ralvarel.pharmacist.utils.openImage
import com.ralvarel.pharmacist.utils.openWeb
import com.quaberex.aroutermoudle.api.IAppService
import com.quaberex.aroutermoudle.model.AppVersion
import com.quaberex.logincancellation.login.ForgetPwdActivity
import com.quaberex.logincancellation.login.LoginActivity
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.utils.ReconnectManager
import com.quaberex.rongcloud.utils.RefreshTokenCallBack
import app.push.PushManager
import app.util.StringUtils
import unnamed.AppUpdateManger

@Route(path = "/ynbyService/app/appServiceProvider")
class AppServiceImpl : IAppService {

    override fun init(context: Context?) {

    }

    /**
     * 放大查看图片
     */
    override fun gotoBigImage(activity: Context, selet: Int, code: Int, imgList: ArrayList<String>) {
        activity.openImage(selet, code, imgList)
    }

    /**
     * 跳转忘记密码
     */
    override fun gotoForgetPwdActivity(activity: Activity) {
        ForgetPwdActivity.goInto(activity, "修改密码")
    }

    /**
     * 退出登录
     */
    override fun gotoLoginAct() {
        // Any exception here is caught and dropped. A failure partway through skips the steps
        // after it, including opening the login screen.
        try {
            // The push alias is the hospital code and user id joined by a colon, so hospital "H1"
            // and user "42" give "H1:42". It must be built before clearUserInfo wipes those
            // values.
            val alias = StringBuilder()
            alias.append(UserInfoManager.hospitalCode).append(":").append(UserInfoManager.userId)
            PushManager.unbindAlias(AppContext.mInstance, alias.toString())
            UserInfoManager.clearUserInfo()
            LoginActivity.goInto(AppContext.mInstance)
        } catch (e: Exception) {
        }
    }

    /**
     * 处方详情
     */
    override fun gotoPrescriptionDetail(context: Context, inquiryId: String?, prescribeType: String, prescribeId: String) {
        PrescriptionDetailActivity.goInto(context, inquiryId, prescribeType, prescribeId)
    }

    /**
     * 是否在前台
     */
    override fun isForegroundMethod(): Boolean {
        return AppContext.mInstance.isForegroundMethod()
    }

    /**
     * 登录成功
     */
    override fun loginSuccess(activity: Activity, bundle: Bundle?) {
        // The token passed is null when rongInfo is null, and the call is still made.
        ReconnectManager.connetct(UserInfoManager.rongInfo?.rcloudToken, object : RefreshTokenCallBack {
            override fun onSucess() {
                MainActivity.goInto(activity, bundle)
                activity.finish()

            }

            // A failed connection opens the main screen just as success does, so login does not
            // wait on the chat connection.
            override fun onFailure(errorCode: Int?, msg: String?) {
                MainActivity.goInto(activity, bundle)
                activity.finish()
            }
        })

    }

    /**
     * 本地打开h5
     */
    override fun openWebService(act: Activity, title: String, url: String) {
        act.openWeb(title, "https://applet.example/h5/" + url)
    }

    /**
     * 升级
     */
    override fun updateCheckService(context: Context, appVersion: AppVersion) {
        val updateTips = appVersion.updateTips
        val forceUpdate = appVersion.forceUpdate
        val description = appVersion.description
        val version = appVersion.version
        val address = appVersion.address
        val versionInfo = StringUtils.getVersionInfo(context)
        // The server version is compared with the second entry of the local version info. A
        // positive result counts as a newer version.
        val versionCode = StringUtils.compareVersion(appVersion.version, versionInfo[1])
        if (versionCode > 0 && updateTips == 1) {
            // forceUpdate equal to 1 passes true here. A version of "2.1" puts "V2.1" at the end
            // of the title.
            AppUpdateManger.update(context.applicationContext, address, "发现新版本V$version", description, forceUpdate == 1);
        }
    }
}
