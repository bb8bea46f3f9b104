/*
 * Keeps the signed-in user's record and pharmacist record in memory, backed by encrypted JSON in
 * SpUtil storage. Each getter uses the in-memory copy first. Only on a miss does it load the
 * stored string, decrypt it with CryptoUtil and parse it with Gson. The save methods set the cache
 * first, then encrypt and persist. The convenience properties each read one field from one of the
 * two records, so they return null until a matching save or stored value exists. clearUserInfo
 * resets both caches and removes the stored keys, including HOSPITAL_CODE.
 */
package com.quaberex.manger.user

import android.text.TextUtils

import com.google.gson.Gson
import com.bralatec.commontool.tools.LogUtil
import com.bralatec.commontool.tools.SpUtil

import app.common.tool.crypto.CryptoUtil

object UserInfoManager {

    private const val USER_KEY = "user_key"

    private const val Ph_USER_KEY = "Ph_user_key"

    /**
     * Filled lazily by userInfo or directly by saveUserInfo; a failed load leaves it null, so the
     * next read tries storage again.
     */
    private var cachedUserInfo: UserInfo? = null

    private var cachedPharmacistInfo: PharmacistInfo? = null

    private const val masterPassword = "MASTER_PASSWORD_PLACEHOLDER"

    /**
     * 获取用户信息
     */
    val userInfo: UserInfo?
        get() {
            // A miss happens on first use, after clearUserInfo, or after an earlier failed load,
            // so storage is re-read on every call until a record is found.
            if (cachedUserInfo == null) {
                cachedUserInfo = try {
                    val userInfoJson = SpUtil.decodeString(USER_KEY)
                    // A missing or empty stored value yields null without attempting decryption.
                    if (TextUtils.isEmpty(userInfoJson)) {
                        null
                    } else {
                        val decryptedJson = CryptoUtil.decrypt(userInfoJson!!, masterPassword)
                        Gson().fromJson(decryptedJson, UserInfo::class.java)
                    }
                } catch (e: java.lang.Exception) {
                    // Any decryption or parse failure is swallowed and treated the same as having
                    // no user.
                    null
                }
            }
            return cachedUserInfo
        }

    /**
     * 获取药师信息
     */
    fun getpharmacistInfo(): PharmacistInfo? {
        // Same lazy load as userInfo, but against Ph_USER_KEY and PharmacistInfo.
        if (cachedPharmacistInfo == null) {
            cachedPharmacistInfo = try {
                val pharmacistInfoJson = SpUtil.decodeString(Ph_USER_KEY)
                if (TextUtils.isEmpty(pharmacistInfoJson)) {
                    null
                } else {
                    val decryptedJson = CryptoUtil.decrypt(pharmacistInfoJson!!, masterPassword)
                    LogUtil.i("用户信息解密结果：  $decryptedJson")
                    Gson().fromJson(decryptedJson, PharmacistInfo::class.java)
                }
            } catch (e: java.lang.Exception) {
                null
            }
        }
        return cachedPharmacistInfo
    }

    /**
     * 获取用户Id
     */
    val userId: String?
        get() {
            // Reads the UserInfo record, as do token, userPhone and rongInfo; name, avatar, sex,
            // signature, job title and hospital name read the separate PharmacistInfo record, so
            // one group can be null while the other is set.
            return userInfo?.userId
        }

    /**
     * 获取用户姓名
     */
    val userName: String?
        get() {
            return getpharmacistInfo()?.hospitalPharmacistName
        }

    /**
     * 获取用户头像
     */
    val headUrl: String?
        get() {
            return getpharmacistInfo()?.headUrl
        }

    /**
     * 获取用户Token
     */
    val token: String?
        get() {
            return userInfo?.token
        }

    /**
     * 获取用户手机号
     */
    val userPhone: String?
        get() {
            return userInfo?.phone
        }

    /**
     * 获取用户性别
     */
    val sex: String?
        get() {
            return getpharmacistInfo()?.sex
        }

    /**
     * 获取用户电子签名
     */
    val signImageUrl: String?
        get() {
            return getpharmacistInfo()?.esignImageUrl
        }

    /**
     * 获取单位医院所在科室
     */
    val jobTitle: String?
        get() {
            return getpharmacistInfo()?.hospitalJobTitle
        }

    /**
     * 获取所在医院名称
     */
    val hospitalName: String?
        get() {
            return getpharmacistInfo()?.communityHospitalName
        }

    /**
     * 获取所在医院编码
     */
    val hospitalCode: String
        get() {
            // An absent or empty stored code falls back to the fixed "QM999"; storage is read
            // twice, once for the check and once for the returned value.
            return if (SpUtil.decodeString(HOSPITAL_CODE).isNullOrEmpty()) {
                "QM999"
            } else SpUtil.decodeString(
                HOSPITAL_CODE
            )!!
        }

    /**
     * 获取融云用户
     */
    val rongInfo: RongCloudUserInfo?
        get() {
            return userInfo?.rongInfo
        }


    /**
     * 保存用户信息
     */
    fun saveUserInfo(info: UserInfo) {
        // The cache is set before persisting, so if encryption or the write fails, reads in this
        // process still see the new value while storage keeps the old one.
        cachedUserInfo = info
        try {
            Gson().also {
                val encryptedJson: String =
                    CryptoUtil.encrypt(it.toJson(cachedUserInfo), masterPassword)
                SpUtil.put(USER_KEY, encryptedJson)
            }
        } catch (e: java.lang.Exception) {
            // The failure is only printed; the caller is not told the record was not stored.
            e.printStackTrace()
        }
    }

    /**
     * 保存药师信息
     */
    fun savePharmacistInfo(info: PharmacistInfo) {
        // Same order as saveUserInfo: the cache is updated even when persisting fails.
        cachedPharmacistInfo = info
        try {
            Gson().also {
                val encryptedJson: String =
                    CryptoUtil.encrypt(it.toJson(cachedPharmacistInfo), masterPassword)
                SpUtil.put(Ph_USER_KEY, encryptedJson)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除用户信息
     */
    fun clearUserInfo() {
        cachedUserInfo = null
        cachedPharmacistInfo = null
        // Removing the stored copies makes later getter misses find nothing; removing
        // HOSPITAL_CODE sends hospitalCode back to its fallback. The service phone entry is left
        // in place.
        SpUtil.removeKey(USER_KEY)
        SpUtil.removeKey(Ph_USER_KEY)
        SpUtil.removeKey(HOSPITAL_CODE)
    }

    // 获取
    fun getServicePhone(): String = SpUtil.decodeString("servicePhone") ?: ""

    // 保存
    fun putServicePhone(servicePhone: String) {
        // Stored as plain text, unlike the user records; getServicePhone returns an empty string
        // when nothing is stored.
        SpUtil.put("servicePhone", servicePhone)
    }

    ///******************* key**************************/
    const val HOSPITAL_CODE = "HOSPITAL_CODE"// 机构编码
    const val DOC_PHONE = "doc_phone"//用户电话
}
