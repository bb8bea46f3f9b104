/*
 * Defines a stored, counted chat message that carries an order status and a content text, plus
 * optional sender user info, under the tag string in its MessageTag. encode turns the fields into
 * a UTF-8 JSON object, and the ByteArray constructor parses that object back. writeToParcel and
 * the Parcel constructor, which CREATOR calls, move the same fields across Android Parcels. Each
 * writer and its reader must agree on keys or on field order, because each reader expects exactly
 * what its writer produced.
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
 * 咨询订单生命周期消息
 */
@MessageTag(flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED, value = "QMConsult:OrderLifeCycle")
class OrderLifeCycleMessage : MessageContent {
    /**
     * Both fields may be null. put with a null value removes the key, so a null field is left out
     * of the JSON and decodes back as null.
     */
    var status: String? = null
    var content: String? = null

    companion object {
        private const val TAG = "OrderLifeCycleMessage"

        /**
         * Forwards to the two-string constructor; user info is not set here.
         */
        fun obtain(status: String?,content: String?): OrderLifeCycleMessage {
            return OrderLifeCycleMessage(status,content)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderLifeCycleMessage> {
            override fun createFromParcel(source: Parcel): OrderLifeCycleMessage? {
                return OrderLifeCycleMessage(source)
            }

            override fun newArray(size: Int): Array<OrderLifeCycleMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in the exact order writeToParcel writes: status, content, then user info. Reordering
     * either side shifts every later value.
     */
    constructor(source: Parcel) : super() {
        status = source.readString()
        content = source.readString()
        userInfo = ParcelUtils.readFromParcel(source, UserInfo::class.java)
    }

    constructor(status: String?,content: String?) : super() {
        this.status = status
        this.content = content
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: status "1", content "ok" and no user info yield a JSON object with only the keys
     * status and content, returned as UTF-8 bytes.
     */
    override fun encode(): ByteArray {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("status", status)
            jsonObj.put("content", content)
            // The user key is added only when getJSONUserInfo returns non-null, so decoders must
            // treat it as optional.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var data: ByteArray = ByteArray(0)
        try {
            data = jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return data
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(content)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    /**
     * A key missing from the payload leaves its field null. If JSONException is thrown, fields already read
     * are kept and the rest stay null.
     */
    constructor(data: ByteArray?) : super() {
        var jsonStr: String? = null
        try {
            // data must be non-null: the !! throws NullPointerException, which this catch does not
            // cover.
            jsonStr = String(data!!, Charsets.UTF_8)
            LogUtil.i(TAG + ":  " + jsonStr)
        } catch (e: UnsupportedEncodingException) {
        }
        try {
            // Text that is not a JSON object throws JSONException here, before any field is set,
            // so all fields stay null.
            val jsonObj = JSONObject(jsonStr)
            if (jsonObj.has("status")) {
                status = jsonObj.optString("status")
            }
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content")
            }
            if (jsonObj.has("user")) {
                // getJSONObject throws if user is present but is not an object;
                // parseJsonToUserInfo, inherited from MessageContent, builds the UserInfo.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")))
            }
        } catch (e: JSONException) {
        }
    }
}
