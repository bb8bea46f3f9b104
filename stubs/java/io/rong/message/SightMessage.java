// Stand-in for the RongCloud IM SDK (not served): the short video message content that SendMediaManager sends, object name "RC:SightMsg",
// JSON {"localPath": uri, "sightUrl": uri, "duration": long, "user": {...}}.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * No CREATOR, thumbnail, name or size here, unlike the real SightMessage.
 */
@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SightMessage extends MediaMessageContent {
    private final long duration;

    private SightMessage(Uri localPath, long duration) {
        super(localPath);
        this.duration = duration;
    }

    public SightMessage(byte[] data) {
        super(data, "sightUrl");
        duration = decode(data).optLong("duration");
    }

    public static SightMessage obtain(Uri localPath, long duration) {
        return new SightMessage(localPath, duration);
    }

    @Override
    public byte[] encode() {
        return encode("sightUrl", "duration", duration);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writePaths(dest);
        dest.writeLong(duration);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
