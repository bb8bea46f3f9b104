// Stand-in for the RongCloud IM SDK (not served): the voice message content (an audio file), object name "RC:VcMsg",
// JSON {"localPath": uri, "remoteUrl": uri, "duration": int, "user": {...}}. HQVoiceMessage is the same
// content under its own object name.
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MediaMessageContent {
    private final int duration;

    public VoiceMessage(byte[] data) {
        super(data, "remoteUrl");
        duration = decode(data).optInt("duration");
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        return encode("remoteUrl", "duration", duration);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writePaths(dest);
        dest.writeInt(duration);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
