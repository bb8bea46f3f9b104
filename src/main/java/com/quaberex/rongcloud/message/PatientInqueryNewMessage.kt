/*
 * Defines a stored, counted chat message for an inquiry form that carries only a description and
 * an inquiryId, plus optional sender user info, under its own tag string. Unlike
 * PatientInqueryMessage, it has no imgs field. encode produces UTF-8 JSON that the ByteArray
 * constructor reads back, and writeToParcel feeds the Parcel constructor that CREATOR invokes.
 * Each writer and reader pair must agree on keys and on field order.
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
@MessageTag(flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED, value = "QMDoctor:InquiryOfDocumentNew")
class PatientInqueryNewMessage : MessageContent {
    var desc: String? = null
    /**
     * JvmName makes the Java accessors getinquiryId and setinquiryId, with a lowercase i; Java
     * callers must use those names.
     */
    @get:JvmName("getinquiryId")
    @set:JvmName("setinquiryId")
    var inquiryId: String? = null

    /**
     * put with a null value removes the key, so a null desc or inquiryId is left out and decodes
     * back as null.
     */
    override fun encode(): ByteArray {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("desc", desc)
            jsonObj.put("inquiryId", inquiryId)
            // The user key appears only when getJSONUserInfo returns non-null.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo())
            }
        } catch (e: JSONException) { }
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

        fun obtain(desc: String?, imgs: String?, inquiryId: String?): PatientInqueryNewMessage {
            return PatientInqueryNewMessage(desc, inquiryId)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<PatientInqueryNewMessage> {
            override fun createFromParcel(source: Parcel): PatientInqueryNewMessage? {
                return PatientInqueryNewMessage(source)
            }
            override fun newArray(size: Int): Array<PatientInqueryNewMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The order is desc, inquiryId, then user. The Parcel constructor reads in the same sequence
     * through ParcelUtils, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, desc)
        ParcelUtils.writeToParcel(dest, inquiryId)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    /**
     * 构造方法
     */
    constructor(desc: String?, inquiryId: String?) : super() {
        this.desc = desc
        this.inquiryId = inquiryId
    }

    /**
     * Reader that CREATOR calls; its three reads must mirror writeToParcel.
     */
    constructor(source: Parcel?) {
        desc = ParcelUtils.readFromParcel(source)
        inquiryId = ParcelUtils.readFromParcel(source)
        setUserInfo(ParcelUtils.readFromParcel(source, UserInfo::class.java))
    }


    /**
     * Keys are optional and a missing one leaves its field null. If JSONException is thrown, fields read
     * before it are kept.
     */
    constructor(data: ByteArray?) : super() {
        var jsonStr: String? = null
        try {
            // data must be non-null: the !! throws NullPointerException, and only
            // UnsupportedEncodingException is caught.
            jsonStr = String(data!!, Charsets.UTF_8)
            LogUtil.i("PatientInqueryNewMessage  "+jsonStr)
        } catch (e: UnsupportedEncodingException) {

        }

        try {
            // Text that is not a valid JSON object throws here, before any field is assigned, so
            // all fields stay null.
            val jsonObj = JSONObject(jsonStr)

            if (jsonObj.has("desc")) {
                desc = jsonObj.optString("desc")
            }

            if (jsonObj.has("inquiryId")) {
                inquiryId = jsonObj.optString("inquiryId")
            }

            if (jsonObj.has("user")) {
                // getJSONObject throws JSONException if user is present but is not an object.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")))
            }
        } catch (e: JSONException) {  }

    }

    override fun describeContents(): Int {
        return 0
    }

}
