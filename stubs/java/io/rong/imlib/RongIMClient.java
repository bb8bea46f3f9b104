// Stand-in for the RongCloud IM SDK (not served): the IM client. Here it is a facade over the
// in-memory client in io.rong.standin.RongClient (local conversations of the connected user, fed by
// io.rong.standin.RongCloudServer in the same process). Callbacks run on the main thread.
package io.rong.imlib;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.standin.MessageTypes;
import io.rong.standin.RongClient;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final int VIDEO_LIMIT_SECONDS = 300;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Maps each class's @MessageTag value to the class, so received content decodes through its (byte[]) constructor. */
    public static void registerMessageType(List<Class<? extends MessageContent>> messageContentClasses) {
        for (Class<? extends MessageContent> type : messageContentClasses) {
            MessageTypes.register(type);
        }
    }

    /**
     * The connected user's conversations of the given types (all types when none are given) that hold a
     * message sent before timeStamp (any time when 0), newest first, at most count of them.
     */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... conversationTypes) {
        RongClient.getConversationList(callback, timeStamp, count, conversationTypes);
    }

    /** Longest video the media picker offers, in seconds. */
    public int getVideoLimitTime() {
        return VIDEO_LIMIT_SECONDS;
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        NOT_CONNECTED,
        NOT_IN_GROUP
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED,
            UNCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            CONN_USER_BLOCKED
        }
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }
}
