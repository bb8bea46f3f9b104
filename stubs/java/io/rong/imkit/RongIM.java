// Stand-in for the RongCloud IM kit (not served): the kit's facade. Here it drives the in-memory
// client (io.rong.standin.RongClient, which talks to io.rong.standin.RongCloudServer in the same
// process) and the kit state (io.rong.standin.RongKit). Every callback runs on the main thread.
package io.rong.imkit;

import android.app.Application;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.standin.RongClient;
import io.rong.standin.RongKit;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Keeps the application and starts the client and kit afresh; appKey and enablePush have no use here. */
    public static void init(Application application, String appKey, boolean enablePush) {
        RongKit.init(application);
        RongClient.init();
    }

    /**
     * Connects with a token the server issued: onDatabaseOpened, then onSuccess(userId) and the connection
     * status listener hears CONNECTED; an empty or unknown token gets onError(RC_CONN_TOKEN_INCORRECT).
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongClient.connect(token, callback);
    }

    public static void registerMessageTemplate(IMessageProvider<?> provider) {
        RongKit.addTemplate(provider);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        RongKit.setConversationClickListener(listener);
    }

    /** The stand-in has no conversation-list screen of its own to ask the listener. */
    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongClient.setConnectionStatusListener(listener);
    }

    public static void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        RongClient.addReceiveMessageListener(listener);
    }

    /** When set, what this client sends carries the sender's user info. */
    public void setMessageAttachedUserInfo(boolean attached) {
        RongKit.setMessageAttachedUserInfo(attached);
    }

    /** The stand-in has no conversation-list UI of its own to show the icon in. */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    /** The stand-in sends no read receipts. */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /** The stand-in keeps no group cache: nothing reads a group's info. */
    public void refreshGroupInfoCache(Group group) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongKit.putUserInfo(userInfo);
    }

    /** The push texts have no use here: no push is sent. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        RongClient.send(message, callback, false);
    }
}
