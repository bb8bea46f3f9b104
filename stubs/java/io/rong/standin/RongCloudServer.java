// Part of the stand-in for the RongCloud IM SDK (not served): RongCloud's own server, in memory, one
// per process. It issues tokens for users, keeps groups and their messages, and delivers each new
// group message to the in-process client (io.rong.standin.RongClient) when the connected user is a
// member. The app's backend stand-in and tests drive it; nothing here touches the network.
package io.rong.standin;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public final class RongCloudServer {
    private static final Map<String, String> USER_BY_TOKEN = new HashMap<>();
    private static final Map<String, UserInfo> USERS = new HashMap<>();
    private static final Map<String, GroupRecord> GROUPS = new LinkedHashMap<>();

    private RongCloudServer() {
    }

    /** Issues a new token for the user (and records the user's name and portrait); it stays valid until reset. */
    public static synchronized String getToken(String userId, String name, String portraitUri) {
        if (userId == null || userId.isEmpty()) {
            throw new IllegalArgumentException("userId is required");
        }
        String token = "rc-" + UUID.randomUUID();
        USER_BY_TOKEN.put(token, userId);
        USERS.put(userId, new UserInfo(userId, name,
                portraitUri == null || portraitUri.isEmpty() ? null : Uri.parse(portraitUri)));
        return token;
    }

    /** Creates the group unless it exists, and adds the members to it. */
    public static synchronized void createGroup(String groupId, List<String> memberIds) {
        if (groupId == null || groupId.isEmpty()) {
            throw new IllegalArgumentException("groupId is required");
        }
        GroupRecord group = GROUPS.get(groupId);
        if (group == null) {
            group = new GroupRecord();
            GROUPS.put(groupId, group);
        }
        group.members.addAll(memberIds);
    }

    /** sendGroupMessage stamped with the current time. */
    public static Message sendGroupMessage(String fromUserId, String groupId, String objectName, String json) {
        return sendGroupMessage(fromUserId, groupId, objectName, json, System.currentTimeMillis());
    }

    /**
     * Stores a message from fromUserId in the group, sent at sentTime: objectName is the content's @MessageTag
     * value and json its encoded form. When the connected client's user is a member, the client receives it on
     * the main thread. Returns the stored message as a member receives it (content decoded on first read).
     */
    public static Message sendGroupMessage(String fromUserId, String groupId, String objectName, String json,
                                           long sentTime) {
        ServerMessage stored;
        Set<String> members;
        synchronized (RongCloudServer.class) {
            GroupRecord group = GROUPS.get(groupId);
            if (group == null) {
                throw new IllegalArgumentException("no group " + groupId);
            }
            stored = new ServerMessage(fromUserId, Conversation.ConversationType.GROUP, groupId, objectName,
                    json.getBytes(StandardCharsets.UTF_8), sentTime);
            group.messages.add(stored);
            members = new LinkedHashSet<>(group.members);
        }
        RongClient.deliver(stored, members);
        StoredMessage message = stored.toMessage(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.SENT);
        return message;
    }

    /** Every message the server holds for the group, oldest first (an empty list for an unknown group). */
    public static synchronized List<Message> getGroupMessages(String groupId) {
        List<Message> result = new ArrayList<>();
        GroupRecord group = GROUPS.get(groupId);
        if (group != null) {
            for (ServerMessage stored : group.messages) {
                StoredMessage message = stored.toMessage(Message.MessageDirection.RECEIVE);
                message.setSentStatus(Message.SentStatus.SENT);
                result.add(message);
            }
        }
        return result;
    }

    /** Forgets every token, user, group and message, and drops the client's connection and local conversations. */
    public static void reset() {
        synchronized (RongCloudServer.class) {
            USER_BY_TOKEN.clear();
            USERS.clear();
            GROUPS.clear();
        }
        RongClient.reset();
    }

    static synchronized String userIdForToken(String token) {
        return USER_BY_TOKEN.get(token);
    }

    static synchronized UserInfo userInfo(String userId) {
        return USERS.get(userId);
    }

    /** The messages of every group the user is in, by group id. */
    static synchronized Map<String, List<ServerMessage>> groupMessagesOf(String userId) {
        Map<String, List<ServerMessage>> result = new LinkedHashMap<>();
        for (Map.Entry<String, GroupRecord> entry : GROUPS.entrySet()) {
            if (entry.getValue().members.contains(userId)) {
                result.put(entry.getKey(), new ArrayList<>(entry.getValue().messages));
            }
        }
        return result;
    }

    /**
     * Takes a message the client sent. It is refused (null) unless it goes to a group that exists and the
     * sender is a member; otherwise the message gets its server id, which is returned.
     */
    static synchronized String acceptFromClient(String fromUserId, Conversation.ConversationType type, String targetId,
                                                String objectName, byte[] content, long sentTime) {
        ServerMessage stored = new ServerMessage(fromUserId, type, targetId, objectName, content, sentTime);
        GroupRecord group = GROUPS.get(targetId);
        if (type != Conversation.ConversationType.GROUP || group == null || !group.members.contains(fromUserId)) {
            return null;
        }
        group.messages.add(stored);
        return stored.uid;
    }

    private static final class GroupRecord {
        final Set<String> members = new LinkedHashSet<>();
        final List<ServerMessage> messages = new ArrayList<>();
    }

    static final class ServerMessage {
        final String uid = UUID.randomUUID().toString();
        final String fromUserId;
        final Conversation.ConversationType type;
        final String targetId;
        final String objectName;
        final byte[] content;
        final long sentTime;

        ServerMessage(String fromUserId, Conversation.ConversationType type, String targetId, String objectName,
                      byte[] content, long sentTime) {
            this.fromUserId = fromUserId;
            this.type = type;
            this.targetId = targetId;
            this.objectName = objectName;
            this.content = content;
            this.sentTime = sentTime;
        }

        StoredMessage toMessage(Message.MessageDirection direction) {
            StoredMessage message = new StoredMessage(objectName, content);
            message.setUId(uid);
            message.setTargetId(targetId);
            message.setConversationType(type);
            message.setSenderUserId(fromUserId);
            message.setMessageDirection(direction);
            message.setSentTime(sentTime);
            return message;
        }
    }
}
