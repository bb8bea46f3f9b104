// Stand-in for the RongCloud IM SDK (not served): the base of a message content that carries a file
// (image, voice, short video): its local path and, once uploaded, its remote URL. In the JSON they are
// "localPath" and the key the subclass names; in a Parcel they come first, then the subclass's field,
// then the user info.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;

    protected MediaMessageContent(Uri localPath) {
        this.localPath = localPath;
    }

    /** Decodes the JSON [data]: the paths and the user; the subclass reads its own field from the returned object. */
    protected MediaMessageContent(byte[] data, String remoteKey) {
        JSONObject json = decode(data);
        localPath = toUri(json.optString("localPath", null));
        mediaUrl = toUri(json.optString(remoteKey, null));
        if (json.has("user")) {
            setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
        }
    }

    protected MediaMessageContent(Parcel in) {
        localPath = toUri(ParcelUtils.readFromParcel(in));
        mediaUrl = toUri(ParcelUtils.readFromParcel(in));
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /** The JSON object of [data], empty when it is none. */
    protected static JSONObject decode(byte[] data) {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Encodes the paths, the subclass's [key] and [value], and the user. */
    protected byte[] encode(String remoteKey, String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put("localPath", localPath == null ? null : localPath.toString());
            json.put(remoteKey, mediaUrl == null ? null : mediaUrl.toString());
            json.put(key, value);
            if (getJSONUserInfo() != null) {
                json.put("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Writes the paths; the subclass writes its field, then the user. */
    protected void writePaths(Parcel dest) {
        ParcelUtils.writeToParcel(dest, localPath == null ? null : localPath.toString());
        ParcelUtils.writeToParcel(dest, mediaUrl == null ? null : mediaUrl.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private static Uri toUri(String value) {
        return value == null || value.isEmpty() ? null : Uri.parse(value);
    }
}
