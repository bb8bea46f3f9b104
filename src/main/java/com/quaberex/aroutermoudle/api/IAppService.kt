/*
 * Declares the login, navigation, web-page, image and update-check actions that an implementing
 * provider supplies. Callers obtain it at runtime through AppServiceManger's route lookup.
 */
package com.quaberex.aroutermoudle.api

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.facade.template.IProvider
import com.quaberex.aroutermoudle.model.AppVersion

import java.util.ArrayList

interface IAppService : IProvider {
    fun loginSuccess(activity: Activity,bundle: Bundle?)
    fun isForegroundMethod(): Boolean
    fun gotoLoginAct()
    fun gotoPrescriptionDetail(
        context: Context,
        inquiryId: String?,
        prescribeType: String,
        prescribeId: String
    )

    fun gotoForgetPwdActivity(activity: Activity)
    /**
     * The empty default title lets Kotlin callers pass only the activity and url.
     */
    fun openWebService(
        act: Activity,
        title: String = "",
        url: String
    )

    fun updateCheckService(
        context: Context,
        appVersion: AppVersion
    )

    fun gotoBigImage(context: Context, selet: Int, code: Int, imgList: ArrayList<String>)//跳转大图跳转
}
