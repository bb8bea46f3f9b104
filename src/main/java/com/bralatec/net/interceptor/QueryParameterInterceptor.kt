/*
 * Adds common headers to every outgoing OkHttp request: device type, hospital code, a timestamp,
 * an RSA-encrypted MD5 signature over those three, accept and content types, an Authorization
 * value from the stored user token, and a JSON block of app and device details built once. Any
 * exception while building headers is printed, and the request still proceeds with whatever
 * headers were already added.
 */
package com.bralatec.net.interceptor

import android.content.Context
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.commontool.utils.RSAUtils
import com.bralatec.net.InitHttpTask
import json.model.JsonData
import json.model.JsonDataException
import app.util.StringUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class QueryParameterInterceptor : Interceptor {
    // RSA 公钥 用于加密签名
    private val publicKey: String = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVtj+W/NYNNS4K5M/HhvcbvdEhfgf4bHHsXQM0x3nRCbk16N4ALUXkLSnYH9Wj+gprjKg2+rLZWhKQpGwzwGubGNWBk+LUgniXNCRoPz5CATxsFIPFw5QLEuqbqV1ICNYDDfy8W7m913DtC+YbHr7UrLc/qbSLigPfID9UKy4SqQIDAQAB"

    // 懒加载设备信息 只获取一次
    private val jsonObject: JsonData? by lazy { getDeviceToken(InitHttpTask.mInstance.applicationContext) }

    /**
     * 获取设备信息
     * [context] 上下文对象
     *
     * "clientVersion": 软件版本号
     * "platform"
     *  "deviceName": 设备名称
     *  "deviceVersion": 设备版本
     *  "brand"
     */
    private fun getDeviceToken(context: Context): JsonData? {
        val deviceBrand = StringUtils.getDeviceBrand()
        val systemVersion = StringUtils.getSystemVersion()
        val versionInfo = StringUtils.getVersionInfo(context)
        val jsonObject = JsonData()
        try {
            // Uses the second element of getVersionInfo's result as the client version; a
            // JsonDataException from any put makes the method return null instead.
            jsonObject.put("clientVersion", versionInfo[1])
            jsonObject.put("platform", "2")
            jsonObject.put("deviceName",deviceBrand)
            jsonObject.put("deviceVersion", systemVersion)
            jsonObject.put("brand", "1")
            return jsonObject
        } catch ( e: JsonDataException) {
            e.printStackTrace()
        }
        return null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var builder: Request.Builder = chain.request().newBuilder()
        try {
            val token = UserInfoManager.token
            // 全局配置请求头
            builder.addHeader("deviceType", "8")
            builder.addHeader("hospitalCode", UserInfoManager.hospitalCode)
            val timestamp = System.currentTimeMillis().toString()
            builder.addHeader(
                "timestamp",
                timestamp
            )
            // sign 为以上参数拼接成字符串 后面追加指定字符 取md5后再用公钥进行rsa加密得到
            val signParams = "deviceType=8&hospitalCode=" + UserInfoManager.hospitalCode + "&timestamp=" + timestamp
            val signSalt = "YOUR_SIGN_SALT"
            // E.g. hospitalCode H1 and timestamp 123 give
            // deviceType=8&hospitalCode=H1&timestamp=123 plus the salt; the same timestamp string
            // goes into both the header and the signature, so they must match.
            val saltedParams = signParams.plus(signSalt)
            val signMd5 = StringUtils.md5(saltedParams)
            builder.addHeader("sign", RSAUtils.encryptByPublicKey(signMd5, publicKey))

            builder.addHeader("Accept", "application/json")
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded;encoding=utf-8")
            // A null or empty token still sends Authorization, with the value -1 rather than a
            // Bearer token.
            if (token == null || token.isEmpty()) {
                builder.addHeader("Authorization", "-1")
            } else {
                builder.addHeader("Authorization", "Bearer $token")
            }
            // Reading jsonObject first runs getDeviceToken, which needs InitHttpTask.init to have
            // set mInstance; a null result is cached too, so appInfo is then never sent.
            if (jsonObject != null) {
                builder.addHeader("appInfo", jsonObject.toString())
            }
        } catch ( e: Exception) {
            e.printStackTrace()
        }
        return chain.proceed(builder.build())
    }
}
