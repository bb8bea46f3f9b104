/*
 * Renders the conversation list: each row shows a patient session with avatar, name, unread badge,
 * inquiry status tag, last-message time and a one-line preview of the latest message or the saved
 * draft. The adapter holds a list of SessionStatusBean that the caller replaces through
 * setDataList, and MyViewHolder.setData fills a row from one bean. When the preview width is not
 * yet measured, the draft preview is deferred with View.post, and a per-holder bind counter drops
 * stale deferred work. A row click opens ConversationActivity and then notifies the caller's
 * OnItemClickListener.
 */
package com.quaberex.rongcloud.chat.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.quaberex.rongcloud.chat.ConversationActivity
import com.quaberex.rongcloud.chat.constant.InquiryStatus
import com.quaberex.rongcloud.chat.model.MedicinalType
import com.quaberex.rongcloud.chat.model.PrescribeMessageBean
import com.quaberex.rongcloud.chat.model.SessionStatusBean
import com.quaberex.rongcloud.databinding.ItemMyConversationListBinding
import com.quaberex.rongcloud.message.AppointmentMessage
import com.quaberex.rongcloud.message.ConsultBillMessage
import com.quaberex.rongcloud.message.CreateOrderMessage
import com.quaberex.rongcloud.message.InviteCommentMessage
import com.quaberex.rongcloud.message.MedicationGuidanceMessage
import com.quaberex.rongcloud.message.OrderLifeCycleMessage
import com.quaberex.rongcloud.message.PatientInqueryMessage
import com.quaberex.rongcloud.message.PatientInqueryNewMessage
import com.quaberex.rongcloud.message.PrescribeMessage
import com.quaberex.rongcloud.utils.ImageShowUtil
import com.bralatec.commontool.tools.LogUtil
import com.bralatec.commontool.utils.QMDateUtil

import io.rong.imkit.R
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

import java.util.ArrayList

/**
 * mContext supplies resources, drawables and colors for every row and is the context used to start
 * ConversationActivity; onItemClickListener is called after that activity is launched.
 */
class MyConversationlistAdapter(var mContext: Context, var onItemClickListener: OnItemClickListener) :
        RecyclerView.Adapter<MyConversationlistAdapter.MyViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setDataList is called.
     */
    private var mDatas: List<SessionStatusBean> = ArrayList()

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller must trigger a
     * redraw after calling it.
     */
    fun setDataList(dataList: List<SessionStatusBean>) {
        mDatas = dataList
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(mDatas[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val mBinding = ItemMyConversationListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(mBinding)
    }

    /**
     * Ids equal positions, so an item's id changes when it moves; RecyclerView reads this only
     * when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class MyViewHolder(var mBinding: ItemMyConversationListBinding) : RecyclerView.ViewHolder(mBinding.getRoot()) {

        /** Counts the binds, so a draft posted for an earlier bind is not written onto a recycled row. */
        private var binds = 0

        /**
         * Writes the draft label plus the draft into lastTalk, with only the label part colored in
         * the draft color, and replaces any message preview set earlier in setData. It needs the
         * view's width to ellipsize the text, so an unmeasured view gets the same work posted
         * until after layout.
         */
        private fun handleDraftContent(draft: String?) {
            val flagSca = SpannableStringBuilder()
            val draft_span = mContext.getResources().getString(R.string.rc_message_content_draft)

            // Keeps 60 px free. On a 300 px wide view, the draft label, a space and the draft are
            // cut with an ellipsis to fit in 240 px.
            if (mBinding.lastTalk.getWidth() > 60) {
                val draftSpan = TextUtils.ellipsize(draft_span + " " + draft, mBinding.lastTalk.getPaint(), (mBinding.lastTalk.getWidth() - 60).toFloat(), TextUtils.TruncateAt.END)
                val contentSpan = SpannableString(draftSpan)
                // The color span must not pass the end of the ellipsized text. If the label is 4
                // chars but the ellipsized text is only 3, the span covers chars 0 to 3.
                var end = draft_span.length
                if (end > draftSpan.length)
                    end = draftSpan.length
                contentSpan.setSpan(ForegroundColorSpan(mContext.getResources().getColor(com.quaberex.rongcloud.R.color.rc_draft_color)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                //设置要显示的内容
                flagSca.append(contentSpan)
                //设置Android表情符的实现
                AndroidEmoji.ensure(flagSca)
                mBinding.lastTalk.setText(flagSca, TextView.BufferType.SPANNABLE)
            } else {
                // The view has no width yet; lay out the draft once it has been measured
                val bind = binds
                // The bind count is captured here. If the holder is rebound before this runs, the
                // counts differ and the runnable exits without touching the row.
                mBinding.lastTalk.post {
                    if (bind != binds) return@post
                    if (mBinding.lastTalk.getWidth() > 60) {
                        val draftSpan = TextUtils.ellipsize(draft_span + " " + draft, mBinding.lastTalk.getPaint(),
                                (mBinding.lastTalk.getWidth() - 60).toFloat(), TextUtils.TruncateAt.END)
                        val contentSpan = SpannableString(draftSpan)
                        var end = draft_span.length
                        if (end > draftSpan.length)
                            end = draftSpan.length
                        contentSpan.setSpan(ForegroundColorSpan(mContext.getResources().getColor(com.quaberex.rongcloud.R.color.rc_draft_color)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        //设置要显示的内容
                        flagSca.append(contentSpan)
                    } else {
                        // The view is still 60 px or narrower after layout, so the full text is
                        // shown without ellipsizing. The label length is always within the text
                        // here.
                        val contentSpan = SpannableString("$draft_span $draft")
                        contentSpan.setSpan(ForegroundColorSpan(mContext.getResources().getColor(com.quaberex.rongcloud.R.color.rc_draft_color)), 0,
                                draft_span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        //设置要显示的内容
                        flagSca.append(contentSpan)
                    }
                    //设置Android表情符的实现
                    AndroidEmoji.ensure(flagSca)
                    mBinding.lastTalk.setText(flagSca, TextView.BufferType.SPANNABLE)
                }
            }
        }

        /**
         * Label text comes from InquiryStatus. Code "1" gets the waiting style, "3" gets the
         * in-progress style with the app main color, and every other code, including null, gets
         * the cancelled style.
         */
        private fun showInqueryStatus(mBinding: ItemMyConversationListBinding, mData: SessionStatusBean) {
            mBinding.inqueryStatus.text = InquiryStatus.getInquiryStatusText(mData.consultStatus)
            when (mData.consultStatus) {
                "1" -> {
                    mBinding.inqueryStatus.background = ContextCompat.getDrawable(mContext, com.quaberex.rongcloud.R.drawable.rl_shape_chat_wait)
                    mBinding.inqueryStatus.setTextColor(ContextCompat.getColor(mContext, com.quaberex.rongcloud.R.color.rl_chat_wait))
                }
                "3" -> {
                    mBinding.inqueryStatus.background = ContextCompat.getDrawable(mContext, com.quaberex.rongcloud.R.drawable.rl_shape_chat_ing)
                    mBinding.inqueryStatus.setTextColor(ContextCompat.getColor(mContext, com.quaberex.rongcloud.R.color.app_main_color))
                }
                else -> {
                    mBinding.inqueryStatus.background = ContextCompat.getDrawable(mContext, com.quaberex.rongcloud.R.drawable.rl_shape_chat_cancel)
                    mBinding.inqueryStatus.setTextColor(ContextCompat.getColor(mContext, com.quaberex.rongcloud.R.color.rl_chat_cacel))
                }
            }
        }

        /**
         * Fills every view of the row from one bean. The order matters: the message preview is
         * written first, then the send-status icon, and a non-empty draft is applied last so it
         * overrides the preview.
         */
        fun setData(sessionStatusBean: SessionStatusBean, position: Int) {
            // For example, a draft runnable posted while binds was 3 finds 4 after this rebind and
            // returns.
            binds++

            val name = sessionStatusBean.name
            val sex = sessionStatusBean.sex
            val rcloudGroupId = sessionStatusBean.rcloudGroupId
            val portraitUri = sessionStatusBean.portraitUri

            if (!TextUtils.isEmpty(rcloudGroupId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(portraitUri)) {
                refreshRongInfo(rcloudGroupId, name, portraitUri, sessionStatusBean)
            }
            // position is captured at bind time. ConversationActivity is started before the
            // listener is called.
            mBinding.rootLayout.setOnClickListener {
                ConversationActivity.goInto(mContext, rcloudGroupId, name, sessionStatusBean.portraitUri)
                onItemClickListener.onItemClick(sessionStatusBean, position)
            }

            mBinding.myRcConversationTitle.text = sessionStatusBean.name
            val unreadCount = sessionStatusBean.unReadCount
            // 0 hides the badge, 150 shows "99+", and 7 shows "7".
            if (unreadCount == 0) {
                mBinding.tvNumUnread.visibility = View.GONE
            } else if (unreadCount > 99) {
                mBinding.tvNumUnread.visibility = View.VISIBLE
                mBinding.tvNumUnread.text = "99+"
            } else {
                mBinding.tvNumUnread.visibility = View.VISIBLE
                mBinding.tvNumUnread.text = "$unreadCount"
            }

            showInqueryStatus(mBinding, sessionStatusBean)

            LogUtil.i("lasttime:  ${sessionStatusBean.latestSentTime}")
            val timeString: String
            // The checks go from the narrowest range to the widest. A time from today is also in
            // the current week, but it shows as hh:mm:ss because the first test wins. Older years
            // fall through to formatData.
            timeString = if (QMDateUtil.isCurrentDay(sessionStatusBean.latestSentTime)) {
                QMDateUtil.getHHmmss(sessionStatusBean.latestSentTime, true)
            } else if (QMDateUtil.isYesterday(sessionStatusBean.latestSentTime)) {
                "昨天"
            } else if (QMDateUtil.isCurrentWeek(sessionStatusBean.latestSentTime)) {
                QMDateUtil.getDateWeek(sessionStatusBean.latestSentTime)
            } else if (QMDateUtil.isCurrentYear(sessionStatusBean.latestSentTime)) {
                QMDateUtil.getMMDD(sessionStatusBean.latestSentTime)
            } else {
                QMDateUtil.formatData(sessionStatusBean.latestSentTime)
            }

            mBinding.myRcConversationTime.text = timeString

            mBinding.lastTalk.text = "【当前版本暂不支持查看此类消息】"
            val status = sessionStatusBean.sendStatus
            val lastestMessage = sessionStatusBean.latestMessage
            val draft = sessionStatusBean.draft
            mBinding.lastTalk.text = ""

            // lastTalk was just cleared, so null and message types not listed below leave the
            // preview empty.
            when (lastestMessage) {
                null -> {
                    mBinding.lastTalk.text = ""
                }
                is TextMessage -> {
                    mBinding.lastTalk.text = lastestMessage.content
                }
                is HQVoiceMessage -> {
                    mBinding.lastTalk.text = "【语音】"
                }
                is VoiceMessage -> {
                    mBinding.lastTalk.text = "【语音】"
                }
                is ImageMessage -> {
                    mBinding.lastTalk.text = "【图片】"
                }
                is PrescribeMessage -> {
                    // The payload JSON is parsed into PrescribeMessageBean. Only a type equal to
                    // WESTERN_MEDICINAL.value gets the Western prescription label; any other type
                    // gets the Chinese medicine label.
                    val gson = Gson()
                    val message = gson.fromJson(lastestMessage.payload, PrescribeMessageBean::class.java)

                    if (MedicinalType.WESTERN_MEDICINAL.value == message.type) {
                        mBinding.lastTalk.text = "【西医处方单】"
                    } else {
                        mBinding.lastTalk.text = "【中医处方单】"
                    }
                }
                is PatientInqueryMessage -> {
                    mBinding.lastTalk.text = "【问诊信息】"
                }
                is PatientInqueryNewMessage -> {
                    mBinding.lastTalk.text = "【问诊信息】"
                }
                is InviteCommentMessage -> {
                    mBinding.lastTalk.text = "【患者评价】"
                }
                is AppointmentMessage -> {
                    mBinding.lastTalk.text = "【门诊预约】"
                }
                is MedicationGuidanceMessage -> {
                    mBinding.lastTalk.text = "【用药需求】"
                }
                is ConsultBillMessage -> {
                    mBinding.lastTalk.text = "【咨询单】"
                }
                is CreateOrderMessage -> {
                    mBinding.lastTalk.text = "【患者发起了用药咨询】"
                }
                is OrderLifeCycleMessage -> {
                    mBinding.lastTalk.text = "【${lastestMessage.content}】"
                }
            }

            // An icon is shown only for FAILED or SENDING, and only when there is no draft.
            // Otherwise the compound drawables are cleared.
            var leftIcon: Drawable? = null
            if (status == Message.SentStatus.FAILED || status == Message.SentStatus.SENDING) {
                // The width is read from the imkit failure bitmap and used as a square size for
                // both the failed and the sending icon.
                val icon_width = BitmapFactory
                        .decodeResource(mContext.getResources(), R.drawable.rc_conversation_list_msg_send_failure)
                        .width
                if (status == Message.SentStatus.FAILED && TextUtils.isEmpty(draft)) {
                    leftIcon = ContextCompat.getDrawable(mContext, com.quaberex.rongcloud.R.drawable.rc_conversation_list_msg_send_failure)
                } else if (status == Message.SentStatus.SENDING && TextUtils.isEmpty(draft)) {
                    leftIcon = ContextCompat.getDrawable(mContext, com.quaberex.rongcloud.R.drawable.rc_conversation_list_msg_sending)
                }
                if (leftIcon != null) {
                    leftIcon.setBounds(0, 0, icon_width, icon_width)
                    mBinding.lastTalk.compoundDrawablePadding = 10
                }
                // With a draft, leftIcon stays null here, so this call clears any icon left from
                // an earlier bind.
                mBinding.lastTalk.setCompoundDrawables(leftIcon, null, null, null)
            } else {
                mBinding.lastTalk.setCompoundDrawables(null, null, null, null)
            }

            // Applied last, so the draft text replaces the message preview set above.
            if (!TextUtils.isEmpty(draft)) {
                handleDraftContent(draft)
            }

            ImageShowUtil.showHeadIcon(mContext, mBinding.ivIcon, sex, portraitUri)

            if (!TextUtils.isEmpty(name)) {
                mBinding.myRcConversationTitle.text = name
            }
        }

        private fun refreshRongInfo(conversationTargetId: String, name: String, portraitUri: String, info: SessionStatusBean) {
        }
    }

    /**
     * onItemClick receives the bean and the position from the row's bind.
     */
    interface OnItemClickListener {
        fun onItemClick(sessionStatusBean: SessionStatusBean?, position: Int)
        fun onItemLongClick(position: Int)
    }
}
