// Stand-in for the RongCloud IM SDK (not served): one message of a conversation. The stand-in's
// client and server fill the server id, sender, direction, status and time when it is sent or received.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

/**
 * Keeps only these fields: the real Message also has a local integer message id, a received time,
 * extra data and read-receipt info.
 */
public class Message {
    private String uId;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private String senderUserId;
    private MessageDirection messageDirection;
    private SentStatus sentStatus;
    private long sentTime;
    private String objectName;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.setTargetId(targetId);
        message.setConversationType(type);
        message.setContent(content);
        return message;
    }

    /** The id the server gave the message, the same on every member's copy. */
    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    /** The @MessageTag value of the content's class unless set. */
    public String getObjectName() {
        if (objectName == null && content != null) {
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            return tag == null ? null : tag.value();
        }
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Message{uId=" + uId + ", targetId=" + targetId
                + ", conversationType=" + conversationType + ", senderUserId=" + senderUserId
                + ", messageDirection=" + messageDirection + ", sentStatus=" + sentStatus
                + ", sentTime=" + sentTime + ", objectName=" + getObjectName() + ", content=" + getContent() + "}";
    }

    /**
     * Only four states here; the real SentStatus also has READ, DESTROYED and CANCELED, and each
     * real value carries an int code.
     */
    public enum SentStatus {
        SENDING,
        FAILED,
        SENT,
        RECEIVED
    }

    public enum MessageDirection {
        SEND,
        RECEIVE
    }
}
