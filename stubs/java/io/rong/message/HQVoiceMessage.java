// Stand-in for the RongCloud IM SDK (not served): the high-quality voice message content (an audio file), object name
// "RC:HQVCMsg", with the fields and JSON of VoiceMessage.
package io.rong.message;

import io.rong.imlib.MessageTag;

/**
 * A VoiceMessage subclass here; the real HQVoiceMessage extends MediaMessageContent directly.
 */
@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class HQVoiceMessage extends VoiceMessage {

    public HQVoiceMessage(byte[] data) {
        super(data);
    }
}
