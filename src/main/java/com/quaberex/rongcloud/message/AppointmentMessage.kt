/*
 * Builds a chat message content that carries a title, subtitle and inquiryId plus the inherited
 * sender userInfo. encode writes these as UTF-8 JSON bytes and the ByteArray constructor reads
 * them back. writeToParcel and the Parcel constructor, reached through CREATOR, move the same four
 * values across an Android Parcel. Each pair must list the fields in step, so a new field needs
 * both its write and its read.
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

@MessageTag(flag = 3, value = "QMDoctor:Appointment")
class AppointmentMessage : MessageContent {

    var title: String? = null
    var subtitle: String? = null
    var inquiryId: String? = null

    /**
     * Reads in exactly the order writeToParcel writes; swapping any two reads shifts every later
     * value into the wrong field.
     */
    constructor(input: Parcel) {
        title = ParcelUtils.readFromParcel(input)
        subtitle = ParcelUtils.readFromParcel(input)
        inquiryId = ParcelUtils.readFromParcel(input)
        userInfo = ParcelUtils.readFromParcel(input, UserInfo::class.java)

    }

    /**
     * Null data throws from the non-null assertion, which nothing here catches. A missing key
     * leaves its field null, and a non-string value keeps its text form, so an inquiryId of 42
     * becomes "42".
     */
    constructor(data: ByteArray?) {

        var str: String? = null

        try {
            str = String(data!!, Charsets.UTF_8)
            LogUtil.i("AppointmentMessage:  ${str}")
        } catch (e: UnsupportedEncodingException) {
        }

        try {
            val jsonObj = JSONObject(str)
            if (jsonObj.has("title")) {
                title = jsonObj.optString("title")
            }
            if (jsonObj.has("subtitle")) {
                subtitle = jsonObj.optString("subtitle")
            }
            if (jsonObj.has("inquiryId")) {
                inquiryId = jsonObj.optString("inquiryId")
            }
            // If user is not an object, getJSONObject throws and the catch keeps earlier fields,
            // so {"title":"a","user":"x"} gives title a and null userInfo.
            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(title: String?, subtitle: String?, inquiryId: String?) : super() {
        this.title = title
        this.subtitle = subtitle
        this.inquiryId = inquiryId
    }

    /**
     * JSONObject.put with a null value adds no key, so a null field is left out and decodes back
     * to null; user is written only when getJSONUserInfo returns something.
     */
    override fun encode(): ByteArray {


        val jsonObj = JSONObject()
        try {
            jsonObj.put("title", title)
            jsonObj.put("subtitle", subtitle)
            jsonObj.put("inquiryId", inquiryId)
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo())
            }

        } catch (e: JSONException) {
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
        ParcelUtils.writeToParcel(dest, title)
        ParcelUtils.writeToParcel(dest, subtitle)
        ParcelUtils.writeToParcel(dest, inquiryId)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object {
        private val TAG = "InviteCommentMessage"
        @JvmField
        val CREATOR: Parcelable.Creator<AppointmentMessage> = object : Parcelable.Creator<AppointmentMessage> {
            override fun createFromParcel(source: Parcel): AppointmentMessage? {
                return AppointmentMessage(source)
            }

            override fun newArray(size: Int): Array<AppointmentMessage?> {
                return arrayOfNulls(size)
            }
        }

        fun obtain(title: String?, subtitle: String?, inquiryId: String?): AppointmentMessage {
            return AppointmentMessage(title, subtitle, inquiryId)
        }
    }
}
