/*
 * Renders a PrescribeMessage whose payload is JSON for PrescribeMessageBean. The payload is parsed
 * with Gson in two places with no shared state: once on every bind to fill six text fields, and
 * again on every tap to open the prescription detail through AppServiceManger.appService. The init
 * block, the view-type check and the fixed summary follow the same pattern as the other message
 * providers.
 */
package com.quaberex.rongcloud.provider

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import com.google.gson.Gson
import com.quaberex.aroutermoudle.AppServiceManger
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.model.PrescribeMessageBean
import com.quaberex.rongcloud.databinding.PrescribeMessageProviderLayoutBinding
import com.quaberex.rongcloud.message.PrescribeMessage

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imlib.model.MessageContent

/**
 * 处方单
 */
class PrescribeMessageProvider: BaseMessageItemProvider<PrescribeMessage>() {

    /**
     * This runs once for the provider: read state is shown, the summary has no sender name, and no
     * content bubble is drawn around the layout.
     */
    init {
        val config = mConfig
        config.showReadState = true
        config.showSummaryWithName = false
        config.showContentBubble = false
    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is PrescribeMessage
    }

    override fun onCreateMessageContentViewHolder(
        viewGroup: ViewGroup?,
        viewType: Int
    ): io.rong.imkit.widget.adapter.ViewHolder {
        // The nested ViewHolder class below shadows the imported name, so imkit's ViewHolder is
        // written with its full package name here and in every signature.
        val binding = PrescribeMessageProviderLayoutBinding.inflate(LayoutInflater.from(viewGroup?.context), null, false)
        return io.rong.imkit.widget.adapter.ViewHolder(viewGroup?.context, binding.root)
    }

    override fun bindMessageContentViewHolder(
        holder: io.rong.imkit.widget.adapter.ViewHolder?,
        parentHolder: io.rong.imkit.widget.adapter.ViewHolder?,
        content: PrescribeMessage?,
        message: UiMessage?,
        position: Int,
        uiMessages: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {
        // The payload is JSON for PrescribeMessageBean. The fields are cleared first, so on a
        // recycled row those that this payload leaves empty show nothing of the previous message.
        for (id in intArrayOf(R.id.tv_title, R.id.tv_name, R.id.tv_prescribe_time, R.id.tv_prescribe_type, R.id.tv_doctor_advice, R.id.tv_diagnose)) {
            holder?.setText(id, "")
        }
        val payload = content?.payload
        if (!TextUtils.isEmpty(payload)) {
            // A new bean is parsed on each bind. Fields the payload does not fill are skipped by
            // the checks below.
            val bean = Gson().fromJson(payload, PrescribeMessageBean::class.java)
            val prescribeTitle = bean.prescribeTitle
            val patientInfo = bean.patientInfo
            val prescribeTime = bean.prescribeTime
            val prescribeType = bean.prescribeType
            val doctorAdvice = bean.doctorAdvice
            val diagnose = bean.diagnose

            // Each field is written only when its value is non-null and non-empty. Otherwise it
            // keeps the blank that the clearing loop set.
            if (!TextUtils.isEmpty(prescribeTitle)) {
                holder?.setText(R.id.tv_title, prescribeTitle)
            }
            if (!TextUtils.isEmpty(patientInfo)) {
                holder?.setText(R.id.tv_name, patientInfo)
            }
            if (!TextUtils.isEmpty(prescribeTime)) {
                holder?.setText(R.id.tv_prescribe_time, prescribeTime)
            }
            if (!TextUtils.isEmpty(prescribeType)) {
                holder?.setText(R.id.tv_prescribe_type, prescribeType)
            }
            if (!TextUtils.isEmpty(doctorAdvice)) {
                holder?.setText(R.id.tv_doctor_advice, doctorAdvice)
            }
            if (!TextUtils.isEmpty(diagnose)) {
                // Every "[", "]" and '"' is stripped, so array-style text shows as plain text. For
                // example, ["a","b"] becomes "a","b"] after the first replace, "a","b" after the
                // second, and a,b after the third.
                val noLeftBracket = diagnose?.replace("[", "")
                val noBrackets = noLeftBracket?.replace("]", "")
                val diagnoseText = noBrackets?.replace("\"", "")
                holder?.setText(R.id.tv_diagnose, diagnoseText)
            }
        }
    }

    /**
     * This is a fixed summary string and does not depend on the payload.
     */
    override fun getSummarySpannable(context: Context?, content: PrescribeMessage?): Spannable {
        return SpannableString("处方消息")
    }

    override fun onItemClick(
        holder: io.rong.imkit.widget.adapter.ViewHolder?,
        content: PrescribeMessage?,
        message: UiMessage?,
        position: Int,
        uiMessages: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // Navigation needs a holder for its context, a non-empty payload and a non-null
        // prescriptionId. If any of these is missing, nothing is opened.
        if (holder != null) {
            val payload = content?.payload
            if (!TextUtils.isEmpty(payload)) {
                val bean = Gson().fromJson(payload, PrescribeMessageBean::class.java)
                val type = bean.type
                // An empty or null type is sent as "1". Any other type is passed through
                // unchanged, so type "" sends "1" and type "2" sends "2". inquiryId is passed as
                // parsed in both branches.
                if (TextUtils.isEmpty(type)) {
                    val prescriptionId = bean.prescriptionId
                    if (prescriptionId != null) {
                        AppServiceManger.appService?.gotoPrescriptionDetail(holder.context, bean.inquiryId, "1", prescriptionId)
                    }
                } else {
                    if (type != null) {
                        val prescriptionId = bean.prescriptionId
                        if (prescriptionId != null) {
                            AppServiceManger.appService?.gotoPrescriptionDetail(holder.context, bean.inquiryId, type, prescriptionId)
                        }
                    }
                }
            }
        }
        // This returns true in every case, so the tap counts as consumed even when no navigation
        // happened.
        return true
    }

    /**
     * This nested class holds a PrescribeMessageProviderLayoutBinding. Because its name matches
     * imkit's ViewHolder, that class must be written with its full package name in this file.
     */
    inner class ViewHolder(var mBinding: PrescribeMessageProviderLayoutBinding)
}
