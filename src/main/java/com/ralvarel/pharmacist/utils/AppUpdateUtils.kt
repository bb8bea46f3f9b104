package com.ralvarel.pharmacist.utils

import android.content.Context
import com.quaberex.aroutermoudle.model.AppVersion
import app.util.StringUtils
import unnamed.AppUpdateManger

/**
 * Null updateTips or forceUpdate become -1, so a missing flag means off; a null version counts as
 * no newer one.
 */
fun updateCheck(context: Context, appVersion: AppVersion) {

    val updateTips = appVersion.updateTips ?: -1
    val forceUpdate = appVersion.forceUpdate ?: -1
    val description = appVersion.description ?: ""
    val newVersion = appVersion.version ?: ""
    val address = appVersion.address ?: ""

    val versionInfo = StringUtils.getVersionInfo(context)
    //有新版本更新
    if (StringUtils.compareVersion(newVersion, versionInfo[1]) > 0 && updateTips == 1) {
        // forceUpdate equal to 1 makes the update mandatory.
        AppUpdateManger.update(
            context.applicationContext, address,
            "发现新版本V$newVersion", description, forceUpdate == 1
        )
    }

}
