/*
 * Defines a custom chat message type, registered with RongCloud under the tag "app:user_data",
 * that carries a uuid, an inquiryId, the member's id, name, icon and type, and an optional user
 * info object. The same values travel two ways: as UTF-8 JSON, written by encode and read by the
 * ByteArray constructor, and as a Parcel, written by writeToParcel and read through CREATOR into
 * the Parcel constructor. Each writer must match its reader, with the same JSON key names and the
 * same Parcel field order. obtain builds an outgoing message that holds only a uuid.
 */
package com.quaberex.rongcloud.message

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * 用户信息
 */
@MessageTag(value = "app:user_data", flag = 3)
class UserDataMessage : MessageContent {
    var uuid: String? = null
    var inquiryId: String? = null
    /**
     * Stays 0 when the payload has no memberId key. encode always writes it, so after a round trip
     * a missing id and an id of 0 look the same.
     */
    var memberId: Int = 0
    var memberName: String? = null
    var memberIcon: String? = null
    var memberType: String? = null

    /**
     * Each key is read only if present. If a JSONException is thrown partway, fields read before it keep their
     * values and the rest stay at their defaults.
     */
    constructor(data: ByteArray?) {
        var json: String? = null
        try {
            json = String(data!!)
        } catch (e: UnsupportedEncodingException) {
        }

        try {
            val jsonObj = JSONObject(json)

            if (jsonObj.has("uuid")) {
                uuid = jsonObj.optString("uuid")
            }

            if (jsonObj.has("inquiryId")) {
                inquiryId = jsonObj.optString("inquiryId")
            }

            if (jsonObj.has("memberId")) {
                memberId = jsonObj.optInt("memberId")
            }

            if (jsonObj.has("memberName")) {
                memberName = jsonObj.optString("memberName")
            }

            if (jsonObj.has("memberIcon")) {
                memberIcon = jsonObj.optString("memberIcon")
            }

            if (jsonObj.has("memberType")) {
                memberType = jsonObj.optString("memberType")
            }

            // The nested "user" object is turned into user info by the base class, so this key
            // must match the one encode writes.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")))
            }

        } catch (e: JSONException) { }
    }

    /**
     * All fields except uuid keep their defaults: null strings and a memberId of 0.
     */
    constructor(uuid: String?) {
        this.uuid = uuid
    }

    /**
     * Fields are read in the exact order writeToParcel writes them. Reordering either side would
     * shift every later value into the wrong field.
     */
    constructor(`in`: Parcel?) {
        uuid = ParcelUtils.readFromParcel(`in`)
        inquiryId = ParcelUtils.readFromParcel(`in`)
        memberId = ParcelUtils.readIntFromParcel(`in`)
        memberName = ParcelUtils.readFromParcel(`in`)
        memberIcon = ParcelUtils.readFromParcel(`in`)
        memberType = ParcelUtils.readFromParcel(`in`)
        setUserInfo(ParcelUtils.readFromParcel(`in`, UserInfo::class.java))
    }

    override fun encode(): ByteArray {
        val jsonObj = JSONObject()
        try {
            // org.json drops a key when it is put with a null value, so null string fields are
            // left out of the JSON. For example, a message holding only uuid "a1" encodes as
            // {"uuid":"a1","memberId":0}.
            jsonObj.put("uuid", uuid)
            jsonObj.put("inquiryId", inquiryId)
            jsonObj.put("memberId", memberId)
            jsonObj.put("memberName", memberName)
            jsonObj.put("memberIcon", memberIcon)
            jsonObj.put("memberType", memberType)
            // The "user" key is added only when the base class has user info to serialise.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo())
            }
        } catch (e: JSONException) { }

        try {
            return jsonObj.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // An empty payload is returned if UTF-8 encoding fails.
        return ByteArray(0)
    }

    /**
     * The write order here must mirror the reads in the Parcel constructor, with user info last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, uuid)
        ParcelUtils.writeToParcel(dest, inquiryId)
        ParcelUtils.writeToParcel(dest, memberId)
        ParcelUtils.writeToParcel(dest, memberName)
        ParcelUtils.writeToParcel(dest, memberIcon)
        ParcelUtils.writeToParcel(dest, memberType)
        ParcelUtils.writeToParcel(dest, getUserInfo())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val TAG = "UserDataMessage"

        @JvmField
        val CREATOR: Parcelable.Creator<UserDataMessage> = object : Parcelable.Creator<UserDataMessage> {
            override fun createFromParcel(source: Parcel): UserDataMessage? {
                return UserDataMessage(source)
            }

            override fun newArray(size: Int): Array<UserDataMessage?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun obtain(uuid: String?): UserDataMessage {
            return UserDataMessage(uuid)
        }
    }
}
