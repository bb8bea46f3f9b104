package com.quaberex.rongcloud.message

import android.os.Parcel
import android.os.Parcelable

import com.bralatec.commontool.tools.LogUtil

import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo

import j.d.g
import j.d.i_2

import java.io.UnsupportedEncodingException

import kotlin.jvm.JvmField
import kotlin.text.Charsets

/**
 * Sender and receiver must use the same tag string for this type to be recognised.
 */
@MessageTag(flag = 3, value = "QMConsult:consultBill")
class ConsultBillMessage : MessageContent {

    var title: String?=null
    var subtitle: String?=null
    var consultId: String?=null
    var modelRecordId: String?=null

    /**
     * Reads must follow writeToParcel: title, subtitle, consultId, modelRecordId, then userInfo.
     */
    constructor(input: Parcel) {
        title = ParcelUtils.readFromParcel(input)
        subtitle = ParcelUtils.readFromParcel(input)
        consultId = ParcelUtils.readFromParcel(input)
        modelRecordId = ParcelUtils.readFromParcel(input)
        userInfo = ParcelUtils.readFromParcel(input, UserInfo::class.java)

    }

    /**
     * A null data throws from the `!!`. Only UnsupportedEncodingException is caught around it.
     */
    constructor(data: ByteArray?) {

        var str: String? = null

        try {
            str = String(data!!, Charsets.UTF_8)
            LogUtil.i("ConsultBillMessage:  ${str}")
        } catch (e: UnsupportedEncodingException) {
        }

        // Each field is set only when its key is present, otherwise it stays null. An exception
        // stops parsing with earlier fields already filled.
        try {
            val jsonObj = i_2(str)
            if (jsonObj.t("title")) {
                title = jsonObj.Y("title")
            }
            if (jsonObj.t("subtitle")) {
                subtitle = jsonObj.Y("subtitle")
            }
            if (jsonObj.t("consultId")) {
                consultId = jsonObj.Y("consultId")
            }
            if (jsonObj.t("modelRecordId")) {
                modelRecordId = jsonObj.Y("modelRecordId")
            }
            if (jsonObj.t("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.n("user"))
            }

        } catch (e: g) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * userInfo stays unset, so encode omits the "user" key unless it is assigned later.
     */
    constructor(title: String?, subtitle: String?, consultId: String?, modelRecordId: String?) : super() {
        this.title = title
        this.subtitle = subtitle
        this.consultId = consultId
        this.modelRecordId = modelRecordId
    }

    override fun encode(): ByteArray {

        // Keys here must equal those read by the byte-array constructor.
        val jsonObj = i_2()
        try {
            jsonObj.f0("title", title)
            jsonObj.f0("subtitle", subtitle)
            jsonObj.f0("consultId", consultId)
            jsonObj.f0("modelRecordId", modelRecordId)
            // Without user info, the "user" key is not written at all.
            if (getJSONUserInfo() != null) {
                jsonObj.k0("user", getJSONUserInfo())
            }

        } catch (e: g) {
        }

        // An unsupported charset yields an empty array, not an exception.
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

    /**
     * Order must match the Parcel constructor exactly, since Parcel fields are positional.
     */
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
