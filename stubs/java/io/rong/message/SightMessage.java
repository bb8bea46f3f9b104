// Stand-in for the RongCloud IM SDK (not served): the short video message content that SendMediaManager sends, object name "RC:SightMsg",
// JSON {"localPath": uri, "sightUrl": uri, "duration": long, "user": {...}}.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SightMessage extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private long duration;

    private SightMessage(Uri localPath, long duration) {
        this.localPath = localPath;
        this.duration = duration;
    }

    public SightMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            localPath = toUri(json.optString("localPath", null));
            mediaUrl = toUri(json.optString("sightUrl", null));
            duration = json.optLong("duration");
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
            }
        } catch (JSONException e) {
            localPath = null;
        }
    }

    private SightMessage(Parcel in) {
        localPath = toUri(ParcelUtils.readFromParcel(in));
        mediaUrl = toUri(ParcelUtils.readFromParcel(in));
        duration = in.readLong();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static SightMessage obtain(Uri localPath, long duration) {
        return new SightMessage(localPath, duration);
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public long getDuration() {
        return duration;
    }

    private static Uri toUri(String value) {
        return value == null || value.isEmpty() ? null : Uri.parse(value);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("localPath", localPath == null ? null : localPath.toString());
            json.put("sightUrl", mediaUrl == null ? null : mediaUrl.toString());
            json.put("duration", duration);
            if (getJSONUserInfo() != null) {
                json.put("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, localPath == null ? null : localPath.toString());
        ParcelUtils.writeToParcel(dest, mediaUrl == null ? null : mediaUrl.toString());
        dest.writeLong(duration);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<SightMessage> CREATOR = new Parcelable.Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel source) {
            return new SightMessage(source);
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };
}
