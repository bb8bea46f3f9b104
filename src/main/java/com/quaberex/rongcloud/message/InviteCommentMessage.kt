/*
 * Defines a chat message content with a title, subtitle and consultId, plus the inherited
 * userInfo. For the wire, encode emits a UTF-8 JSON object and the ByteArray constructor rebuilds
 * the fields from it. For in-process transfer, writeToParcel and the Parcel constructor, used
 * through CREATOR, carry the same four values in one fixed order. Keep both pairs in agreement
 * when adding a field.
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

@MessageTag(flag = 3, value = "QMConsult:evaluate")
class InviteCommentMessage : MessageContent {

    var title: String?=null
    var subtitle: String?=null
    var consultId: String?=null

    /**
     * Order here must match writeToParcel: title, subtitle, consultId, userInfo; a mismatch puts
     * strings into the wrong fields.
     */
    constructor(input: Parcel) {
        title = ParcelUtils.readFromParcel(input)
        subtitle = ParcelUtils.readFromParcel(input)
        consultId = ParcelUtils.readFromParcel(input)
        userInfo = ParcelUtils.readFromParcel(input, UserInfo::class.java)

    }

    /**
     * Null data throws from the non-null assertion, outside any matching catch. Absent keys leave
     * fields null, and a number such as a consultId of 15 is read as "15".
     */
    constructor(data: ByteArray?) {

        var str: String? = null

        try {
            str = String(data!!, Charsets.UTF_8)
            LogUtil.i("InviteCommentMessage  ${str}")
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
            // getJSONObject throws when user is not an object; the catch keeps fields set above
            // and userInfo stays null.
            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(title: String?, subtitle: String?, consultId: String?) : super() {
        this.title = title
        this.subtitle = subtitle
        this.consultId = consultId

    }

    /**
     * A null field produces no key, since JSONObject.put ignores null values, so it decodes back
     * to null. user is added only when getJSONUserInfo is non-null.
     */
    override fun encode(): ByteArray {

        val jsonObj = JSONObject()
        try {
            jsonObj.put("title", title)
            jsonObj.put("subtitle", subtitle)
            jsonObj.put("consultId", consultId)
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

    /**
     * Zero declares that the parcelled form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, title)
        ParcelUtils.writeToParcel(dest, subtitle)
        ParcelUtils.writeToParcel(dest, consultId)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object {
        private val TAG = "InviteCommentMessage"
        @JvmField
        val CREATOR: Parcelable.Creator<InviteCommentMessage> = object : Parcelable.Creator<InviteCommentMessage> {
            override fun createFromParcel(source: Parcel): InviteCommentMessage? {
                return InviteCommentMessage(source)
            }

            override fun newArray(size: Int): Array<InviteCommentMessage?> {
                return arrayOfNulls(size)
            }
        }

        fun obtain(title: String?, subtitle: String?, consultId: String?): InviteCommentMessage {
            return InviteCommentMessage(title, subtitle, consultId)
        }
    }
}
