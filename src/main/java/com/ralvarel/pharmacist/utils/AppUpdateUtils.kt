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

    val Tips = appVersion.updateTips ?: -1
    val Force = appVersion.forceUpdate ?: -1
    val Description = appVersion.description ?: ""
    val Version = appVersion.version ?: ""
    val Address = appVersion.address ?: ""

    val version = StringUtils.getVersionInfo(context)
    //有新版本更新
    if (StringUtils.compareVersion(Version, version[1]) > 0 && Tips == 1) {
        // forceUpdate equal to 1 makes the update mandatory.
        AppUpdateManger.update(
            context.applicationContext, Address,
            "发现新版本V$Version", Description, Force == 1
        )
    }

}
