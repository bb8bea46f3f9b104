/*
 * Defines a stored, counted chat message for an inquiry form that carries a description, an imgs
 * string and an inquiryId, plus optional sender user info. encode writes these as a UTF-8 JSON
 * object, and the ByteArray constructor reads it back key by key. For Android Parcel transfer,
 * writeToParcel pairs with the Parcel constructor, which CREATOR calls. Every writer and its
 * reader must keep the same keys and the same field order.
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
import java.nio.charset.Charset

import kotlin.jvm.JvmField
import kotlin.text.Charsets

/**
 * 问诊单消息
 */
@MessageTag(flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED, value = "QMDoctor:InterrogationOfDocument")
class PatientInqueryMessage : MessageContent {
    var desc: String? = null
    /**
     * imgs is kept as one opaque string and passes through encode, decode and the parcel without
     * being parsed.
     */
    var imgs: String? = null
    /**
     * The JvmName annotations make Java callers see getinquiryId and setinquiryId, with a
     * lowercase i, instead of getInquiryId; Java code must use those exact names.
     */
    @get:JvmName("getinquiryId")
    @set:JvmName("setinquiryId")
    var inquiryId: String? = null

    /**
     * put with a null value removes the key, so null fields are omitted and stay null after an
     * encode–decode round trip.
     */
    override fun encode(): ByteArray {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("desc", desc)
            jsonObj.put("imgs", imgs)
            jsonObj.put("inquiryId", inquiryId)
            // The user key is written only when getJSONUserInfo returns non-null.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo())
            }
        } catch (e: JSONException) {  }
        var data: ByteArray = ByteArray(0)
        try {
            data = jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return data
    }

    companion object {
        private const val TAG = "PatientInqueryMessage"

        /**
         * Passes all three values to the public constructor; user info is not set here.
         */
        fun obtain(desc: String?, imgs: String?, inquiryId: String?): PatientInqueryMessage {
            return PatientInqueryMessage(desc, imgs, inquiryId)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<PatientInqueryMessage> {
            override fun createFromParcel(source: Parcel): PatientInqueryMessage? {
                return PatientInqueryMessage(source)
            }
            override fun newArray(size: Int): Array<PatientInqueryMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Strings are written through ParcelUtils, so the Parcel constructor reads them with
     * ParcelUtils.readFromParcel in this same order: desc, imgs, inquiryId, user.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, desc)
        ParcelUtils.writeToParcel(dest, imgs)
        ParcelUtils.writeToParcel(dest, inquiryId)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    /**
     * 构造方法
     */
    constructor(desc: String?, imgs: String?, inquiryId: String?) : super() {
        this.desc = desc
        this.imgs = imgs
        this.inquiryId = inquiryId
    }

    /**
     * Reader that CREATOR calls; its four reads must keep the order used in writeToParcel.
     */
    constructor(source: Parcel?) {
        desc = ParcelUtils.readFromParcel(source)
        imgs = ParcelUtils.readFromParcel(source)
        inquiryId = ParcelUtils.readFromParcel(source)
        setUserInfo(ParcelUtils.readFromParcel(source, UserInfo::class.java))
    }


    /**
     * Every key is optional; a missing one leaves its field null. If JSONException is thrown, fields read
     * before it are kept.
     */
    constructor(data: ByteArray?) : super() {
        var jsonStr: String? = null
        try {
            // A null array fails at the !! with a NullPointerException that escapes the
            // constructor, since only UnsupportedEncodingException is caught.
            jsonStr = String(data!!, Charsets.UTF_8)
            LogUtil.i("PatientInqueryMessage  "+jsonStr)
        } catch (e: UnsupportedEncodingException) {

        }

        try {
            // Text that is not a valid JSON object throws here, before any field is assigned, so
            // every field stays null.
            val jsonObj = JSONObject(jsonStr)

            if (jsonObj.has("desc")) {
                desc = jsonObj.optString("desc")
            }

            if (jsonObj.has("imgs")) {
                imgs = jsonObj.optString("imgs")
            }

            if (jsonObj.has("inquiryId")) {
                inquiryId = jsonObj.optString("inquiryId")
            }

            if (jsonObj.has("user")) {
                // getJSONObject throws JSONException if user is not an object; the fields already
                // read are kept.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")))
            }
        } catch (e: JSONException) {  }

    }

    override fun describeContents(): Int {
        return 0
    }

}
