// Stand-in for the RongCloud IM kit (not served): sends a picked image as an ImageMessage. There is
// no upload: the in-process server keeps the file's own Uri as the image's remote Uri.
package io.rong.imkit.manager;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.standin.RongClient;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    private SendImageManager() {
    }

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImage(Conversation.ConversationType conversationType, String targetId, LocalMedia image, boolean isFull) {
        Uri uri = Uri.parse(image.getPath());
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = Uri.fromFile(new File(image.getPath()));
        }
        ImageMessage content = ImageMessage.obtain(uri, isFull);
        content.setRemoteUri(uri);
        RongClient.send(Message.obtain(targetId, conversationType, content), null, true);
    }
}
