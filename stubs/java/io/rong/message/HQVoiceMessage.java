// Stand-in for the RongCloud IM SDK (not served): the high-quality voice message content (an audio file), object name
// "RC:HQVCMsg", with the fields and JSON of VoiceMessage.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class HQVoiceMessage extends VoiceMessage {

    public HQVoiceMessage(byte[] data) {
        super(data);
    }

    private HQVoiceMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<HQVoiceMessage> CREATOR = new Parcelable.Creator<HQVoiceMessage>() {
        @Override
        public HQVoiceMessage createFromParcel(Parcel source) {
            return new HQVoiceMessage(source);
        }

        @Override
        public HQVoiceMessage[] newArray(int size) {
            return new HQVoiceMessage[size];
        }
    };
}
