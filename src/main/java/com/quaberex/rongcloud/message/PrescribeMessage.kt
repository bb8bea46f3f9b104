/*
 * Defines a stored, counted chat message whose content is one opaque payload string, plus optional
 * sender user info. encode wraps the payload and the user info in a UTF-8 JSON object, and the
 * ByteArray constructor unpacks it. writeToParcel pairs with the Parcel constructor, which CREATOR
 * calls. Each writer and its reader must stay in step on keys and on field order.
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
 * 电子处方单
 */
@MessageTag(flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED, value = "QMDoctor:electronicPrescription")
class PrescribeMessage : MessageContent {
    /**
     * Held as a plain string; nothing in this class parses its contents.
     */
    var payload: String? = null

    companion object {
        private const val TAG = "PrescribeMessage"

        fun obtain(payload: String?): PrescribeMessage {
            return PrescribeMessage(payload)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PrescribeMessage> {
            override fun createFromParcel(source: Parcel): PrescribeMessage? {
                return PrescribeMessage(source)
            }

            override fun newArray(size: Int): Array<PrescribeMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads payload, then user info, the same order writeToParcel writes them.
     */
    constructor(source: Parcel) : super() {
        payload = source.readString()
        userInfo = ParcelUtils.readFromParcel(source, UserInfo::class.java)
    }

    constructor(payload: String?) : super() {
        this.payload = payload
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        val jsonObj = JSONObject()
        try {
            // A null payload removes the key, because put with a null value removes it; decoding
            // then leaves payload null.
            jsonObj.put("payload", payload)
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

    /**
     * Must mirror the Parcel constructor: payload first, user info last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payload)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    constructor(data: ByteArray?) : super() {
        var jsonStr: String? = null
        try {
            // data must be non-null; the !! throws NullPointerException outside any matching
            // catch.
            jsonStr = String(data!!, Charsets.UTF_8)
            LogUtil.i("PrescribeMessage "+jsonStr)
        } catch (e: UnsupportedEncodingException) {

        }
        try {
            val jsonObj = JSONObject(jsonStr)

            if (jsonObj.has("payload")) {
                payload = jsonObj.optString("payload")
            }
            // Runs even when the key was absent, and then logs payload as null.
            LogUtil.i("PrescribeMessage:  $payload")

            // The user key is optional; getJSONObject throws if it is present but is not an
            // object.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
