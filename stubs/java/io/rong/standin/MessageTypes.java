// Part of the stand-in for the RongCloud IM SDK (not served): the registry of message content
// classes by their @MessageTag value (object name). Received content is kept as object name + JSON
// bytes and decoded here through the registered class's (byte[]) constructor.
package io.rong.standin;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public final class MessageTypes {
    private static final String TAG = "RongStandIn";
    /** Flag of an object name nobody registered: kept and counted. */
    private static final int UNKNOWN_FLAG = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED;
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();

    static {
        register(TextMessage.class);
        register(ImageMessage.class);
        register(HQVoiceMessage.class);
        register(VoiceMessage.class);
        register(SightMessage.class);
    }

    private MessageTypes() {
    }

    public static void register(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (TYPES) {
            TYPES.put(tag.value(), type);
        }
    }

    static int flagOf(String objectName) {
        Class<? extends MessageContent> type;
        synchronized (TYPES) {
            type = TYPES.get(objectName);
        }
        return type == null ? UNKNOWN_FLAG : type.getAnnotation(MessageTag.class).flag();
    }

    /** The content decoded by the class registered for objectName, or null when none is or it fails. */
    static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (TYPES) {
            type = TYPES.get(objectName);
        }
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "cannot decode " + objectName + " with " + type.getName(), e);
            return null;
        }
    }
}
