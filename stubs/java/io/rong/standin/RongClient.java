// Part of the stand-in for the RongCloud IM SDK (not served): the in-process IM client behind
// RongIM / RongIMClient. It holds the connection, the connected user's local conversations
// (messages, unread counts, drafts), and the app's listeners; it sends to and receives from
// RongCloudServer. All its work runs on the main thread (see MainThread).
package io.rong.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.notification.DefaultInterceptor;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public final class RongClient {
    private static ConnectionStatus status = ConnectionStatus.UNCONNECTED;
    private static String currentUserId;
    private static final Map<String, LocalStore> STORES = new HashMap<>();
    private static final Set<String> OPEN_CONVERSATIONS = new HashSet<>();
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private static final List<RongIMClient.OnReceiveMessageWrapperListener> RECEIVE_LISTENERS = new ArrayList<>();
    private static final List<UnreadObserver> UNREAD_OBSERVERS = new ArrayList<>();
    private static final List<Runnable> CHANGE_LISTENERS = new ArrayList<>();

    private RongClient() {
    }

    /** RongIM.init: a fresh client, as in a new process (the server keeps its state). */
    public static void init() {
        MainThread.run(() -> {
            clear();
            connectionStatusListener = null;
            RECEIVE_LISTENERS.clear();
            UNREAD_OBSERVERS.clear();
            CHANGE_LISTENERS.clear();
        });
    }

    static void reset() {
        MainThread.run(RongClient::clear);
    }

    private static void clear() {
        status = ConnectionStatus.UNCONNECTED;
        currentUserId = null;
        STORES.clear();
        OPEN_CONVERSATIONS.clear();
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        MainThread.run(() -> {
            // The token is looked up in the in-process RongCloudServer, with no network, where the
            // real client checks it with the RongCloud servers.
            String userId = token == null || token.isEmpty() ? null : RongCloudServer.userIdForToken(token);
            if (userId == null) {
                if (callback != null) {
                    callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                }
                return;
            }
            if (!userId.equals(currentUserId)) {
                OPEN_CONVERSATIONS.clear();
            }
            currentUserId = userId;
            status = ConnectionStatus.CONNECTED;
            LocalStore store = store();
            if (callback != null) {
                callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            }
            syncFromServer(store);
            fireStatus(ConnectionStatus.CONNECTED);
            if (callback != null) {
                callback.onSuccess(userId);
            }
            fireUnread();
            fireChange();
        });
    }

    /** Test hook: the connection changes to status (CONNECTED needs a user connected before) and the listener hears it. */
    static void setConnectionStatus(ConnectionStatus newStatus) {
        MainThread.run(() -> {
            status = newStatus == ConnectionStatus.CONNECTED && currentUserId == null ? ConnectionStatus.UNCONNECTED : newStatus;
            fireStatus(newStatus);
        });
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        MainThread.run(() -> connectionStatusListener = listener);
    }

    public static void addReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        MainThread.run(() -> RECEIVE_LISTENERS.add(listener));
    }

    /** The observer hears the total unread count of those conversation types now and on every change. */
    public static void addUnreadObserver(Conversation.ConversationType[] types,
                                         UnReadMessageManager.IUnReadMessageObserver observer) {
        MainThread.run(() -> {
            UnreadObserver entry = new UnreadObserver(types, observer);
            UNREAD_OBSERVERS.add(entry);
            entry.notifyCount();
        });
    }

    /** The listener runs after each change to the local conversations (send, receive, connect). */
    public static void addChangeListener(Runnable listener) {
        MainThread.run(() -> CHANGE_LISTENERS.add(listener));
    }

    public static void removeChangeListener(Runnable listener) {
        MainThread.run(() -> CHANGE_LISTENERS.remove(listener));
    }

    /**
     * Sends: the message gets an id, the current user as sender, direction SEND and the time, is stored in its
     * conversation (onAttached) and handed to the server (onSuccess, then every MessageEventListener), or
     * fails (onError) when not connected or the server refuses it.
     */
    public static void send(Message message, IRongCallback.ISendMessageCallback callback, boolean media) {
        MainThread.run(() -> {
            if (currentUserId == null || status != ConnectionStatus.CONNECTED) {
                message.setSentStatus(Message.SentStatus.FAILED);
                if (callback != null) {
                    callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
                }
                return;
            }
            MessageContent content = message.getContent();
            if (RongKit.isMessageAttachedUserInfo() && content.getUserInfo() == null) {
                content.setUserInfo(userInfoOf(currentUserId));
            }
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENDING);
            message.setObjectName(message.getObjectName());
            LocalConversation conversation = null;
            if ((flagOf(message) & MessageTag.ISPERSISTED) != 0) {
                conversation = store().conversation(message.getConversationType(), message.getTargetId());
                conversation.messages.add(message);
            }
            if (callback != null) {
                callback.onAttached(message);
            }
            String uid = RongCloudServer.acceptFromClient(currentUserId, message.getConversationType(),
                    message.getTargetId(), message.getObjectName(), content.encode(), message.getSentTime());
            // Any refusal (a null uid) is reported as NOT_IN_GROUP below, whereas the real client
            // reports the error code the server returns.
            if (uid == null) {
                message.setSentStatus(Message.SentStatus.FAILED);
                if (callback != null) {
                    callback.onError(message, RongIMClient.ErrorCode.NOT_IN_GROUP);
                }
                fireChange();
                return;
            }
            message.setUId(uid);
            if (conversation != null) {
                conversation.uids.add(uid);
            }
            message.setSentStatus(Message.SentStatus.SENT);
            if (callback != null) {
                callback.onSuccess(message);
            }
            for (MessageEventListener listener : RongKit.getMessageEventListeners()) {
                if (media) {
                    listener.onSendMediaMessage(new SendMediaEvent(message));
                } else {
                    listener.onSendMessage(new SendEvent(message));
                }
            }
            fireChange();
        });
    }

    /**
     * A message the server stored for a group with these members reaches the client, if its user is one: it is
     * stored (when persisted), adds to the unread count (when counted, from someone else, and the conversation is
     * not open), and goes to every receive listener, the notification interceptor and the unread observers.
     */
    static void deliver(RongCloudServer.ServerMessage stored, Set<String> members) {
        MainThread.run(() -> {
            if (currentUserId == null || status != ConnectionStatus.CONNECTED || !members.contains(currentUserId)) {
                return;
            }
            LocalConversation conversation = store().conversation(stored.type, stored.targetId);
            if (conversation.uids.contains(stored.uid)) {
                return;
            }
            Message message = toLocal(stored);
            int flag = flagOf(message);
            if ((flag & MessageTag.ISPERSISTED) != 0) {
                conversation.add(message);
            }
            if ((flag & MessageTag.ISCOUNTED) != 0 && message.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && !OPEN_CONVERSATIONS.contains(key(stored.type, stored.targetId))) {
                conversation.unread++;
            }
            for (RongIMClient.OnReceiveMessageWrapperListener listener : new ArrayList<>(RECEIVE_LISTENERS)) {
                // left, hasPackage and offline are always 0 and false here; the real client
                // reports how many received messages remain and whether they came while offline.
                listener.onReceived(message, 0, false, false);
            }
            DefaultInterceptor interceptor = RongKit.getInterceptor();
            if (interceptor != null) {
                // The result is ignored and no system notification is posted here, whereas the
                // real kit shows one unless the interceptor returns true.
                interceptor.isNotificationIntercepted(message);
            }
            fireUnread();
            fireChange();
        });
    }

    /** The connected user's conversations, as RongIMClient.getConversationListByPage describes. */
    public static void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, long timeStamp,
                                           int count, Conversation.ConversationType... types) {
        MainThread.run(() -> {
            if (currentUserId == null) {
                callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
                return;
            }
            List<LocalConversation> matching = new ArrayList<>();
            for (LocalConversation conversation : store().conversations.values()) {
                if (!conversation.messages.isEmpty() && ofTypes(conversation.type, types)
                        && (timeStamp == 0 || conversation.latest().getSentTime() < timeStamp)) {
                    matching.add(conversation);
                }
            }
            matching.sort(Comparator.comparingLong((LocalConversation c) -> c.latest().getSentTime()).reversed());
            List<Conversation> result = new ArrayList<>();
            for (LocalConversation conversation : matching.subList(0, Math.min(count, matching.size()))) {
                Message latest = conversation.latest();
                Conversation item = new Conversation();
                item.setConversationType(conversation.type);
                item.setTargetId(conversation.targetId);
                item.setUnreadMessageCount(conversation.unread);
                item.setDraft(conversation.draft);
                item.setLatestMessage(latest.getContent());
                item.setSentStatus(latest.getSentStatus());
                item.setSentTime(latest.getSentTime());
                result.add(item);
            }
            callback.onSuccess(result);
        });
    }

    /** The messages of one conversation of the connected user, oldest first (a copy). */
    public static List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        LocalStore store = currentUserId == null ? null : STORES.get(currentUserId);
        LocalConversation conversation = store == null ? null : store.conversations.get(key(type, targetId));
        return conversation == null ? new ArrayList<>() : new ArrayList<>(conversation.messages);
    }

    public static String getDraft(Conversation.ConversationType type, String targetId) {
        LocalStore store = currentUserId == null ? null : STORES.get(currentUserId);
        LocalConversation conversation = store == null ? null : store.conversations.get(key(type, targetId));
        return conversation == null ? null : conversation.draft;
    }

    /** Keeps the text typed in a conversation's input box; empty text clears the draft. */
    public static void saveDraft(Conversation.ConversationType type, String targetId, String draft) {
        MainThread.run(() -> {
            if (currentUserId == null) {
                return;
            }
            LocalConversation conversation = store().conversation(type, targetId);
            conversation.draft = draft == null || draft.isEmpty() ? null : draft;
        });
    }

    /** A conversation on screen: its unread count is cleared and stays 0 while it is open. */
    public static void setConversationOpen(Conversation.ConversationType type, String targetId, boolean open) {
        MainThread.run(() -> {
            if (!open) {
                OPEN_CONVERSATIONS.remove(key(type, targetId));
                return;
            }
            OPEN_CONVERSATIONS.add(key(type, targetId));
            LocalStore store = currentUserId == null ? null : STORES.get(currentUserId);
            LocalConversation conversation = store == null ? null : store.conversations.get(key(type, targetId));
            if (conversation != null && conversation.unread != 0) {
                conversation.unread = 0;
                fireUnread();
            }
        });
    }

    private static void syncFromServer(LocalStore store) {
        for (Map.Entry<String, List<RongCloudServer.ServerMessage>> group
                : RongCloudServer.groupMessagesOf(currentUserId).entrySet()) {
            for (RongCloudServer.ServerMessage stored : group.getValue()) {
                LocalConversation conversation = store.conversation(stored.type, stored.targetId);
                if (conversation.uids.contains(stored.uid)) {
                    continue;
                }
                Message message = toLocal(stored);
                int flag = flagOf(message);
                if ((flag & MessageTag.ISPERSISTED) == 0) {
                    continue;
                }
                conversation.add(message);
                if ((flag & MessageTag.ISCOUNTED) != 0 && message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && !OPEN_CONVERSATIONS.contains(key(stored.type, stored.targetId))) {
                    conversation.unread++;
                }
            }
        }
    }

    private static Message toLocal(RongCloudServer.ServerMessage stored) {
        boolean mine = stored.fromUserId != null && stored.fromUserId.equals(currentUserId);
        Message message = stored.toMessage(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(mine ? Message.SentStatus.SENT : Message.SentStatus.RECEIVED);
        return message;
    }

    /** The @MessageTag flag of the content's class, else of the class registered for the object name. */
    private static int flagOf(Message message) {
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag != null ? tag.flag() : MessageTypes.flagOf(message.getObjectName());
    }

    /** The user info attached to what this client sends: the kit's cache, else what the server knows. */
    private static UserInfo userInfoOf(String userId) {
        UserInfo cached = RongKit.getUserInfo(userId);
        return cached != null ? cached : RongCloudServer.userInfo(userId);
    }

    private static boolean ofTypes(Conversation.ConversationType type, Conversation.ConversationType[] types) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (Conversation.ConversationType candidate : types) {
            if (candidate == type) {
                return true;
            }
        }
        return false;
    }

    private static LocalStore store() {
        LocalStore store = STORES.get(currentUserId);
        if (store == null) {
            store = new LocalStore();
            STORES.put(currentUserId, store);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static void fireStatus(ConnectionStatus newStatus) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    private static void fireUnread() {
        for (UnreadObserver observer : new ArrayList<>(UNREAD_OBSERVERS)) {
            observer.notifyCount();
        }
    }

    private static void fireChange() {
        for (Runnable listener : new ArrayList<>(CHANGE_LISTENERS)) {
            listener.run();
        }
    }

    private static final class LocalStore {
        final Map<String, LocalConversation> conversations = new LinkedHashMap<>();

        LocalConversation conversation(Conversation.ConversationType type, String targetId) {
            LocalConversation conversation = conversations.get(key(type, targetId));
            if (conversation == null) {
                conversation = new LocalConversation(type, targetId);
                conversations.put(key(type, targetId), conversation);
            }
            return conversation;
        }
    }

    private static final class LocalConversation {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        final Set<String> uids = new LinkedHashSet<>();
        int unread;
        String draft;

        LocalConversation(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        /** Adds a message from the server, keeping the list in sent-time order. */
        void add(Message message) {
            int index = messages.size();
            while (index > 0 && messages.get(index - 1).getSentTime() > message.getSentTime()) {
                index--;
            }
            messages.add(index, message);
            uids.add(message.getUId());
        }

        Message latest() {
            return messages.get(messages.size() - 1);
        }
    }

    private static final class UnreadObserver {
        final Conversation.ConversationType[] types;
        final UnReadMessageManager.IUnReadMessageObserver observer;

        UnreadObserver(Conversation.ConversationType[] types, UnReadMessageManager.IUnReadMessageObserver observer) {
            this.types = types;
            this.observer = observer;
        }

        void notifyCount() {
            int total = 0;
            LocalStore store = currentUserId == null ? null : STORES.get(currentUserId);
            if (store != null) {
                for (LocalConversation conversation : store.conversations.values()) {
                    if (ofTypes(conversation.type, types)) {
                        total += conversation.unread;
                    }
                }
            }
            observer.onCountChanged(total);
        }
    }
}
