/*
 * Handles click events in the IM kit's conversation screen. Every callback except message
 * long-press returns false, which leaves the kit's default behaviour in place. Long-press uses the
 * message's direction, content type and age to decide whether the default menu may appear.
 */
package app.rongcloud.click;

import android.content.Context;
import android.view.View;

import com.quaberex.rongcloud.message.BaseHandlerMessage;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 消息点击事件
 */
public class MessageClickListener implements ConversationClickListener {
    public static final String MESSAGE_LONG_CLICK = "onMessageLong";

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, final Message message) {
        //仅本方发出2分钟内的普通消息显示默认长按菜单，其余情况拦截
        if(message.getMessageDirection()== Message.MessageDirection.RECEIVE)return true;
        long currentTime = System.currentTimeMillis();
        final long oldTime = message.getSentTime();
        final long diffTiem = currentTime - oldTime;
        // Two minutes in milliseconds: 2 × 60 × 1000 = 120000.
        final long RECALL_TIME = 2 * 60 * 1000L;
        // Example: a message sent 90 s ago gives diffTiem 90000, which is not above 120000, so
        // false is returned and the menu shows. At exactly 120000 the menu still shows because the
        // test is strictly greater. A sent time ahead of the local clock gives a negative
        // difference and also shows it.
        if (message.getContent() instanceof BaseHandlerMessage || diffTiem > RECALL_TIME) return true;
        return false;
    }

    @Override
    public boolean onReadReceiptStateClick(Context context, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link, Message message) {
        return false;
    }
}
