// Stand-in for the RongCloud IM kit (not served): the base of message providers. It builds a row of
// the message list (time, portrait, sender's name, the content in a bubble, laid out by mConfig and
// the message's direction) around the content view the subclass creates and binds, and sends a
// tap on the content to the ConversationClickListener, then to onItemClick, and a long press to
// the ConversationClickListener.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.standin.RongKit;

public abstract class BaseMessageItemProvider<T extends MessageContent> implements IMessageProvider<T> {
    /** Rows further apart than this show their time. */
    private static final long TIME_GAP_MS = 3 * 60 * 1000L;
    private static final int SENT_BUBBLE_COLOR = 0xFF3F8CFF;
    private static final int RECEIVED_BUBBLE_COLOR = Color.WHITE;

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    public BaseMessageItemProvider() {
    }

    @Override
    public abstract boolean isMessageViewType(MessageContent messageContent);

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t, UiMessage uiMessage,
                                                         int position, List<UiMessage> list,
                                                         IViewProviderListener<UiMessage> listener);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list,
                                           IViewProviderListener<UiMessage> listener);

    @Override
    public abstract Spannable getSummarySpannable(Context context, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View row = LayoutInflater.from(context).inflate(R.layout.rcstub_message_item, parent, false);
        FrameLayout contentFrame = row.findViewById(R.id.rcstub_content);
        ViewHolder content = onCreateMessageContentViewHolder(contentFrame, viewType);
        contentFrame.addView(content.itemView);
        row.setTag(R.id.rcstub_content, content);
        return new ViewHolder(context, row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        Context context = holder.getContext();
        Message message = uiMessage.getMessage();
        // This stub's row has only time, portrait, name and content; the kit's own message rows
        // also show send progress, a failure mark and read receipts, which are never drawn here.
        T content = (T) uiMessage.getContent();
        ViewHolder contentHolder = (ViewHolder) holder.itemView.getTag(R.id.rcstub_content);
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;

        TextView time = holder.getView(R.id.rcstub_time);
        boolean showTime = position == 0
                || message.getSentTime() - list.get(position - 1).getMessage().getSentTime() > TIME_GAP_MS;
        time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        time.setText(showTime ? formatTime(message.getSentTime()) : null);

        ImageView leftPortrait = holder.getView(R.id.rcstub_left_portrait);
        ImageView rightPortrait = holder.getView(R.id.rcstub_right_portrait);
        TextView name = holder.getView(R.id.rcstub_name);
        LinearLayout column = holder.getView(R.id.rcstub_column);
        if (mConfig.centerInHorizontal) {
            leftPortrait.setVisibility(View.GONE);
            rightPortrait.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            UserInfo sender = senderInfo(message);
            ImageView portrait = sent ? rightPortrait : leftPortrait;
            ImageView other = sent ? leftPortrait : rightPortrait;
            other.setVisibility(mConfig.showPortrait ? View.INVISIBLE : View.GONE);
            other.setOnClickListener(null);
            portrait.setVisibility(mConfig.showPortrait ? View.VISIBLE : View.GONE);
            showPortrait(portrait, sender.getPortraitUri());
            portrait.setOnClickListener(v -> {
                ConversationClickListener clickListener = RongKit.getConversationClickListener();
                if (clickListener != null) {
                    clickListener.onUserPortraitClick(context, message.getConversationType(), sender, message.getTargetId());
                }
            });
            boolean showName = !sent && message.getConversationType() == Conversation.ConversationType.GROUP
                    && !TextUtils.isEmpty(sender.getName());
            name.setVisibility(showName ? View.VISIBLE : View.GONE);
            name.setText(showName ? sender.getName() : null);
            column.setGravity(sent ? Gravity.END : Gravity.START);
        }

        FrameLayout contentFrame = holder.getView(R.id.rcstub_content);
        if (mConfig.showContentBubble) {
            contentFrame.setBackground(bubble(context, sent));
            int horizontal = dp(context, 12);
            int vertical = dp(context, 8);
            contentFrame.setPadding(horizontal, vertical, horizontal, vertical);
        } else {
            contentFrame.setBackground(null);
            contentFrame.setPadding(0, 0, 0, 0);
        }

        bindMessageContentViewHolder(contentHolder, holder, content, uiMessage, position, list, listener);

        contentHolder.itemView.setOnClickListener(v -> {
            ConversationClickListener clickListener = RongKit.getConversationClickListener();
            if (clickListener != null && clickListener.onMessageClick(context, v, message)) {
                return;
            }
            onItemClick(contentHolder, content, uiMessage, position, list, listener);
        });
        contentHolder.itemView.setOnLongClickListener(v -> {
            ConversationClickListener clickListener = RongKit.getConversationClickListener();
            return clickListener != null && clickListener.onMessageLongClick(context, v, message);
        });
    }

    /** The sender's name (group nickname, else cached name, else the one the content carries) and portrait. */
    private static UserInfo senderInfo(Message message) {
        String senderId = message.getSenderUserId();
        RongUserInfoManager manager = RongUserInfoManager.getInstance();
        String nickname = null;
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            GroupUserInfo groupUser = manager.getGroupUserInfo(message.getTargetId(), senderId);
            nickname = groupUser == null ? null : groupUser.getNickname();
        }
        UserInfo cached = manager.getUserInfo(senderId);
        UserInfo attached = message.getContent() == null ? null : message.getContent().getUserInfo();
        String name = nickname;
        if (TextUtils.isEmpty(name) && cached != null) {
            name = cached.getName();
        }
        if (TextUtils.isEmpty(name) && attached != null) {
            name = attached.getName();
        }
        Uri portrait = cached == null ? null : cached.getPortraitUri();
        if (portrait == null && attached != null) {
            portrait = attached.getPortraitUri();
        }
        return new UserInfo(senderId, name, portrait);
    }

    private static void showPortrait(ImageView view, Uri portrait) {
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(0xFFCCCCCC);
        if (portrait == null) {
            Glide.with(view).clear(view);
            view.setImageDrawable(placeholder);
        } else {
            Glide.with(view).load(portrait).placeholder(placeholder).error(placeholder).circleCrop().into(view);
        }
    }

    private static Drawable bubble(Context context, boolean sent) {
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(context, 8));
        bubble.setColor(sent ? SENT_BUBBLE_COLOR : RECEIVED_BUBBLE_COLOR);
        return bubble;
    }

    private static String formatTime(long time) {
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
