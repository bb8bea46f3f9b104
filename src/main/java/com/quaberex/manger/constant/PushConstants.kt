/*
 * Holds compile-time push setup strings: a main app key, message secret and channel, then
 * per-vendor credentials in the forms ID plus key, key plus secret, or a single app ID.
 */
package com.quaberex.manger.constant

object PushConstants {

    const val APP_KEY = "YOUR_UMENG_APP_KEY"
    const val MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"
    const val CHANNEL = "Umeng"

    //小米自推送配置
    const val XIMIID = "YOUR_XIAOMI_APP_ID"
    const val XIMIKEY = "YOUR_XIAOMI_APP_KEY"

    const val OPPOKEY = "YOUR_OPPO_APP_KEY"
    const val OPPOSECRET = "YOUR_OPPO_APP_SECRET"

    const val ViVOID = "YOUR_VIVO_APP_ID"
    const val ViVOKEY = "YOUR_VIVO_APP_KEY"

    //华为自推送配置
    const val HUAWEIAPPID = "YOUR_HUAWEI_APP_ID"
}
