// Stand-in for the RongCloud IM kit (not served): sends a picked video as a SightMessage. There is
// no upload: the in-process server keeps the file's own Uri as the video's remote Uri.
package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.standin.RongClient;

public class SendMediaManager {
    private static final SendMediaManager INSTANCE = new SendMediaManager();

    private SendMediaManager() {
    }

    public static SendMediaManager getInstance() {
        return INSTANCE;
    }

    public void sendMedia(Context context, Conversation.ConversationType conversationType, String targetId, Uri mediaUri,
                          long duration) {
        SightMessage content = SightMessage.obtain(mediaUri, duration);
        content.setMediaUrl(mediaUri);
        RongClient.send(Message.obtain(targetId, conversationType, content), null, true);
    }
}
