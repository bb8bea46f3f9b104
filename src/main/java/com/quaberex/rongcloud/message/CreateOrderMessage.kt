/*
 * Defines a chat message content with a status and content string plus the inherited userInfo.
 * encode serialises them to UTF-8 JSON and the ByteArray constructor parses that JSON back.
 * writeToParcel and the Parcel constructor, used by CREATOR, pass the same three values through a
 * Parcel. Both paths depend on matching field order or key names.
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

@MessageTag(flag = 3, value = "QMConsult:CreateOrder")
class CreateOrderMessage : MessageContent {

    var status: String?=null
    var content: String?=null
    constructor(status: String?, content: String?) : super() {
        this.status = status
        this.content = content
    }

    /**
     * Reads the two strings with Parcel.readString and userInfo through ParcelUtils, mirroring
     * writeToParcel call for call; mixing the two styles across the pair would misread the parcel.
     */
    constructor(input: Parcel) {
        status = input.readString()
        content = input.readString()
        userInfo = ParcelUtils.readFromParcel(input, UserInfo::class.java)
    }

    constructor(data: ByteArray?) {

        var str: String? = null

        try {
            str = String(data!!, Charsets.UTF_8)
            LogUtil.i("CreateOrderMessage:  ${str}")
        } catch (e: UnsupportedEncodingException) {
        }

        // Only JSONException is caught here, so any other exception thrown while parsing leaves this
        // constructor. Absent keys leave their fields null.
        try {
            val jsonObj = JSONObject(str)
            if (jsonObj.has("status")) {
                status = jsonObj.optString("status")
            }
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content")
            }
            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }
        } catch (e: JSONException) {
        }
    }


    /**
     * status and content are put even when null; JSONObject.put then adds no key, so decoding
     * leaves them null. A JSONException is only printed, and encoding still returns whatever keys
     * were added.
     */
    override fun encode(): ByteArray {


        val jsonObj = JSONObject()
        try {
            jsonObj.put("status", status)
            jsonObj.put("content", content)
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
        dest.writeString(status)
        dest.writeString(content)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object {
        private val TAG = "OrderLifeCycleMessage"

        @JvmField
        val CREATOR: Parcelable.Creator<CreateOrderMessage> = object : Parcelable.Creator<CreateOrderMessage> {
            override fun createFromParcel(source: Parcel): CreateOrderMessage? {
                return CreateOrderMessage(source)
            }

            override fun newArray(size: Int): Array<CreateOrderMessage?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Sets only status and content; userInfo stays unset until the caller assigns it.
         */
        fun obtain(status: String?, content: String?): CreateOrderMessage {
            return CreateOrderMessage(status, content)
        }
    }
}
