/*
 * Shows a patient inquiry form inside a chat message as a list. The message's desc holds a JSON
 * array of form items. convert turns it into InquiryBillBean rows, and
 * bindMessageContentViewHolder feeds them to a fresh InquiryBillRCAdapter on the row's
 * RecyclerView. Each item's type decides where its answer comes from: a plain string, a joined
 * list of choices, or attached files. The summary text is fixed and taps are not consumed.
 */
package com.quaberex.rongcloud.provider

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaberex.rongcloud.chat.adapter.InquiryBillRCAdapter
import com.quaberex.rongcloud.chat.model.FileData
import com.quaberex.rongcloud.chat.model.InquiryBillBean
import com.quaberex.rongcloud.databinding.InqueryMessageNewLayoutBinding
import com.quaberex.rongcloud.message.PatientInqueryNewMessage
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import org.json.JSONArray
import org.json.JSONObject

class PatientInqueryMessageNewProvider : BaseMessageItemProvider<PatientInqueryNewMessage>() {

    init {
        mConfig.showReadState = true
        mConfig.showSummaryWithName = false
        mConfig.showContentBubble = false
    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is PatientInqueryNewMessage
    }

    override fun onCreateMessageContentViewHolder(
        viewGroup: ViewGroup?,
        viewType: Int
    ): ViewHolder {
        // The created view is also stored in the binding field; bind writes to the holder's own view.
        binding = InqueryMessageNewLayoutBinding.inflate(
            LayoutInflater.from(viewGroup?.context),
            null,
            false
        )
        return ViewHolder(viewGroup?.context, binding.root)
    }

    /**
     * Holds the binding from the most recent onCreateMessageContentViewHolder call, so it belongs
     * to the last created row, not to any given holder.
     */
    lateinit var binding:InqueryMessageNewLayoutBinding

    // 将问诊单 JSON 数组解析为列表项，解析出错时返回已解析的部分
    private fun convert(json: String):List<InquiryBillBean>{
        val list = mutableListOf<InquiryBillBean>()
        try {
            // A cast failure on any field, such as a type that is not an Int, stops parsing at
            // that item; items before it stay in the list.
            val jsonArray = JSONArray(json)
            val count = jsonArray.length()
            for (i in 0 until count) {
                // Items are numbered from 1 in array order, so the third element gets index 3.
                val index = i + 1
                // Starts empty rather than null so type 2 can append to it; type 4 items keep this
                // empty value and carry their data in fileList.
                var value: String? = ""
                var fileList = mutableListOf<FileData>()
                val item = jsonArray.get(i) as JSONObject
                val title = item.get("title") as String?
                val type = item.get("type") as Int
                // Types 1, 3 and any unknown type all read value as a single string; only 2 and 4
                // differ.
                when (type) {
                    1 -> {
                        value = item.get("value") as String?
                    }
                    2 -> {
                        // 多个选项以“、”拼接
                        val valueArray = item.get("value") as JSONArray?
                        valueArray?.let {
                            for (j in 0 until valueArray.length()) {
                                // Every element but the last gets the separator, so ["a","b","c"]
                                // becomes a、b、c with nothing trailing.
                                val s = if (j == valueArray.length() - 1) valueArray.get(j) as String else valueArray.get(j) as String + "、"
                                value += s
                            }
                        }
                    }
                    3 -> {
                        value = item.get("value") as String?
                    }
                    4 -> {
                        // Type 4 reads fileList instead of value, pairing each originUrl with its
                        // thumbnailUrl in a FileData.
                        val fl = item.get("fileList") as JSONArray?
                        fl?.let {
                            for (k in 0 until fl.length()) {
                                val f= fl.get(k) as JSONObject
                                val originUrl=f.get("originUrl") as String
                                val preUrl=f.get("thumbnailUrl") as String
                                fileList.add(FileData(originUrl,preUrl))
                            }
                        }
                    }
                    else -> {
                        value = item.get("value") as String?
                    }
                }
                // Every parsed item is added, even with a null title or value.
                list.add(InquiryBillBean(title, value, index, type,fileList))
            }
        } catch (e: Exception) {
        }
        return list
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder?,
        parentHolder: ViewHolder?,
        patientInqueryNewMessage: PatientInqueryNewMessage?,
        uiMessage: UiMessage?,
        position: Int,
        list: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {

        val desc = patientInqueryNewMessage?.desc
        // With a null desc nothing is bound and the row's list is left as it was.
        desc?.let {
            val items = convert(desc)
            // A new adapter on each bind, so a recycled row does not reuse the previous message's
            // adapter.
            val adapter = InquiryBillRCAdapter()
            InqueryMessageNewLayoutBinding.bind(holder!!.itemView).run {
                recyclerView.adapter = adapter
                // The adapter gets the parsed items, then notifyDataSetChanged asks the
                // RecyclerView to redraw them all.
                adapter.setList(items)
                adapter.notifyDataSetChanged()
            }
        }

    }

    override fun getSummarySpannable(context: Context?, patientInqueryNewMessage: PatientInqueryNewMessage?): Spannable {
        // Fixed summary text, whatever the form holds.
        return SpannableString("问诊单消息")
    }

    override fun onItemClick(
        holder: ViewHolder?,
        patientInqueryNewMessage: PatientInqueryNewMessage?,
        uiMessage: UiMessage?,
        position: Int,
        list: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // false leaves the tap unhandled by this provider.
        return false
    }
}
