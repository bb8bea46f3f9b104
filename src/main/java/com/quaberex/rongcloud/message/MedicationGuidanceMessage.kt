/*
 * Carries a RongCloud custom message with a content text, consultId and sender userInfo, counted
 * and persisted under its message tag. It has two matching forms: encode and the ByteArray
 * constructor exchange UTF-8 JSON, while writeToParcel, the Parcel constructor and CREATOR move it
 * through a Parcel. Each pair must keep the same keys or field order.
 */
package com.quaberex.rongcloud.message

import android.os.Parcel
import android.os.Parcelable

import com.bralatec.commontool.tools.LogUtil

import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo

import org.json.JSONException
import org.json.JSONObject

import java.io.UnsupportedEncodingException

import kotlin.jvm.JvmField
import kotlin.text.Charsets

/**
 * 用药需求消息
 */
@MessageTag(flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED, value = "QMConsult:MedicationGuidance")
class MedicationGuidanceMessage : MessageContent {

    var content: String? = null
    var consultId: String? = null

    constructor(content: String?, consultId: String?) : super() {
        this.content = content
        this.consultId = consultId
    }

    constructor(input: Parcel) : super() {
        // Reads in the order writeToParcel writes: content, consultId, userInfo.
        content = ParcelUtils.readFromParcel(input)
        consultId = ParcelUtils.readFromParcel(input)
        userInfo = ParcelUtils.readFromParcel(input, UserInfo::class.java)
    }

    constructor(data: ByteArray?) : super() {
        var str: String? = null
        try {
            str = String(data!!, Charsets.UTF_8)
            LogUtil.i("MedicationGuidanceMessage:  ${str}")
        } catch (e: UnsupportedEncodingException) {
        }

        try {
            // Bad JSON is caught below, leaving every field null.
            val jsonObj = JSONObject(str)
            // Keys are only read when present, so a missing key leaves its field null rather than
            // optString's empty string.
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content")
            }
            if (jsonObj.has("consultId")) {
                consultId = jsonObj.optString("consultId")
            }
            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun encode(): ByteArray {
        val jsonObj = JSONObject()
        try {
            // org.json drops a key put with a null value, so a null field is simply absent and
            // decodes back to null.
            jsonObj.put("content", content)
            jsonObj.put("consultId", consultId)
            // user is added only when the base class supplies a JSON form of userInfo; the byte
            // constructor reads it back with parseJsonToUserInfo.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return try {
            jsonObj.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ByteArray(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, content)
        ParcelUtils.writeToParcel(dest, consultId)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedicationGuidanceMessage> = object : Parcelable.Creator<MedicationGuidanceMessage> {
            // Android rebuilds the message through this creator and the Parcel constructor.
            override fun createFromParcel(source: Parcel): MedicationGuidanceMessage? {
                return MedicationGuidanceMessage(source)
            }

            override fun newArray(size: Int): Array<MedicationGuidanceMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
