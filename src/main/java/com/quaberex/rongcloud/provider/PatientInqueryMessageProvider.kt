/*
 * Renders a PatientInqueryMessage as a row in the RongCloud message list. The init block sets the
 * base provider's display flags once. isMessageViewType sends only PatientInqueryMessage content
 * to this provider. onCreateMessageContentViewHolder builds the row view, and
 * bindMessageContentViewHolder fills it with the description and an optional horizontal photo
 * strip. The summary text is fixed, and taps are not consumed here.
 */
package com.quaberex.rongcloud.provider

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.adapter.InqueryPhotoAdapter
import com.quaberex.rongcloud.databinding.InqueryMessageLayoutBinding
import com.quaberex.rongcloud.message.PatientInqueryMessage

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

/**
 * 问诊单
 */
class PatientInqueryMessageProvider: BaseMessageItemProvider<PatientInqueryMessage>() {

    /**
     * mConfig belongs to the base provider and is set up once for this provider: read state is
     * shown, the summary leaves out the sender name, and no content bubble wraps the inflated
     * layout.
     */
    init {
        val config = mConfig
        config.showReadState = true
        config.showSummaryWithName = false
        config.showContentBubble = false
    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is PatientInqueryMessage
    }

    override fun onCreateMessageContentViewHolder(
        viewGroup: ViewGroup?,
        viewType: Int
    ): ViewHolder {
        // The layout is inflated with a null parent and is not attached, so the root's own
        // layout_* attributes are not applied here.
        val binding = InqueryMessageLayoutBinding.inflate(LayoutInflater.from(viewGroup?.context), null, false)
        return ViewHolder(viewGroup?.context, binding.root)
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder?,
        parentHolder: ViewHolder?,
        content: PatientInqueryMessage?,
        message: UiMessage?,
        position: Int,
        uiMessages: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {
        if (holder == null) return

        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        val llItem = holder.getView<View>(R.id.ll_item)
        val line = holder.getView<View>(R.id.line)
        val rcvPhotos = holder.getView<RecyclerView>(R.id.photoRv)
        // A new horizontal layout manager and a new InqueryPhotoAdapter are attached on every
        // bind. Because of this, a recycled row cannot keep the photos of the message it showed
        // before.
        val layoutManager = LinearLayoutManager(holder.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rcvPhotos?.layoutManager = layoutManager
        val adapter = InqueryPhotoAdapter(holder.context)
        rcvPhotos?.adapter = adapter

        val desc = content?.desc
        tvDesc?.text = desc
        val imgs = content?.imgs

        // imgs goes to TextUtils.isEmpty, so it is a CharSequence. When it is null or "", both the
        // photo list and the divider line are hidden. Otherwise the whole value is handed to the
        // adapter unchanged.
        if (!TextUtils.isEmpty(imgs)) {
            rcvPhotos?.visibility = View.VISIBLE
            line?.visibility = View.VISIBLE
            adapter.setData(imgs)
        } else {
            rcvPhotos?.visibility = View.GONE
            line?.visibility = View.GONE
        }
    }

    /**
     * This returns the same fixed text for every message, whatever the content holds.
     */
    override fun getSummarySpannable(context: Context?, content: PatientInqueryMessage?): Spannable {
        return SpannableString("问诊单消息")
    }

    override fun onItemClick(
        holder: ViewHolder?,
        content: PatientInqueryMessage?,
        message: UiMessage?,
        position: Int,
        uiMessages: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // Returning false reports the tap as not consumed by this provider.
        return false
    }
}
