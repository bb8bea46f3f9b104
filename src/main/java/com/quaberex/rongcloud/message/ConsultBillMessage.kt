/*
 * Defines a chat message content for a consult bill: a title, subtitle, consultId and
 * modelRecordId, plus the inherited userInfo. The same fields move two ways. encode and the
 * ByteArray constructor use a UTF-8 JSON object as the wire form. writeToParcel and the Parcel
 * constructor, called through CREATOR, copy them through an Android Parcel. The key names in
 * encode must match those checked on decode, or the value is lost.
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
 * The value string is the type name this content is matched by, so sending and receiving sides
 * must use identical text.
 */
@MessageTag(flag = 3, value = "QMConsult:consultBill")
class ConsultBillMessage : MessageContent {

    var title: String?=null
    var subtitle: String?=null
    var consultId: String?=null
    var modelRecordId: String?=null

    /**
     * Reads title, subtitle, consultId, modelRecordId, then userInfo, the same sequence
     * writeToParcel uses; the two lists must change together.
     */
    constructor(input: Parcel) {
        title = ParcelUtils.readFromParcel(input)
        subtitle = ParcelUtils.readFromParcel(input)
        consultId = ParcelUtils.readFromParcel(input)
        modelRecordId = ParcelUtils.readFromParcel(input)
        userInfo = ParcelUtils.readFromParcel(input, UserInfo::class.java)

    }

    /**
     * A null array throws from the non-null assertion and is not caught. Each JSON key is copied
     * only when present, so missing keys stay null; a numeric modelRecordId such as 7 is stored as
     * "7".
     */
    constructor(data: ByteArray?) {

        var str: String? = null

        try {
            str = String(data!!, Charsets.UTF_8)
            LogUtil.i("ConsultBillMessage:  ${str}")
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
            if (jsonObj.has("consultId")) {
                consultId = jsonObj.optString("consultId")
            }
            if (jsonObj.has("modelRecordId")) {
                modelRecordId = jsonObj.optString("modelRecordId")
            }
            // A user value that is not an object makes getJSONObject throw. The catches below keep
            // the fields already read and leave userInfo null.
            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(title: String?, subtitle: String?, consultId: String?, modelRecordId: String?) : super() {
        this.title = title
        this.subtitle = subtitle
        this.consultId = consultId
        this.modelRecordId = modelRecordId
    }

    /**
     * Null fields produce no key, because JSONObject.put drops a null value, and the decoder then
     * leaves them null. The user object is added only when getJSONUserInfo is non-null.
     */
    override fun encode(): ByteArray {

        val jsonObj = JSONObject()
        try {
            jsonObj.put("title", title)
            jsonObj.put("subtitle", subtitle)
            jsonObj.put("consultId", consultId)
            jsonObj.put("modelRecordId", modelRecordId)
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
        ParcelUtils.writeToParcel(dest, consultId)
        ParcelUtils.writeToParcel(dest, modelRecordId)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object {
        private val TAG = "ConsultBillMessage"
        @JvmField
        val CREATOR: Parcelable.Creator<ConsultBillMessage> = object : Parcelable.Creator<ConsultBillMessage> {
            override fun createFromParcel(source: Parcel): ConsultBillMessage? {
                return ConsultBillMessage(source)
            }

            override fun newArray(size: Int): Array<ConsultBillMessage?> {
                return arrayOfNulls(size)
            }
        }

        fun obtain(title: String?, subtitle: String?, consultId: String?, modelRecordId: String?): ConsultBillMessage {
            return ConsultBillMessage(title, subtitle, consultId, modelRecordId)
        }
    }
}
