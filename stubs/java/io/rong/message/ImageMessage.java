// Stand-in for the RongCloud IM SDK (not served): the image message content, object name "RC:ImgMsg",
// JSON {"localPath": uri, "imageUri": uri, "isFull": bool, "user": {...}}. SendImageManager builds
// it from a picked file; the kit's ImageMessageItemProvider shows it.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.UserInfo;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MediaMessageContent {
    private final boolean isFull;

    private ImageMessage(Uri localUri, boolean isFull) {
        super(localUri);
        this.isFull = isFull;
    }

    public ImageMessage(byte[] data) {
        super(data, "imageUri");
        isFull = decode(data).optBoolean("isFull");
    }

    private ImageMessage(Parcel in) {
        super(in);
        isFull = in.readInt() == 1;
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * No thumbnail here: obtain takes only the local file, unlike the real ImageMessage.obtain,
     * which also takes a thumbnail URI.
     */
    public static ImageMessage obtain(Uri localUri, boolean isFull) {
        return new ImageMessage(localUri, isFull);
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    public void setRemoteUri(Uri remoteUri) {
        setMediaUrl(remoteUri);
    }

    @Override
    public byte[] encode() {
        return encode("imageUri", "isFull", isFull);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writePaths(dest);
        dest.writeInt(isFull ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
