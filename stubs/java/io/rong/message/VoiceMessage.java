// Stand-in for the RongCloud IM SDK (not served): the voice message content (an audio file), object name "RC:VcMsg",
// JSON {"localPath": uri, "remoteUrl": uri, "duration": int, "user": {...}}. HQVoiceMessage is the same
// content under its own object name.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.UserInfo;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MediaMessageContent {
    private final int duration;

    public VoiceMessage(byte[] data) {
        super(data, "remoteUrl");
        duration = decode(data).optInt("duration");
    }

    protected VoiceMessage(Parcel in) {
        super(in);
        duration = in.readInt();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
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

    public static final Parcelable.Creator<VoiceMessage> CREATOR = new Parcelable.Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) {
            return new VoiceMessage(source);
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
