// Part of the stand-in for the RongCloud IM SDK (not served): hooks for tests and the start command
// to drive what a person or the network would -- a connection change, the picture picker's result --
// and to read the client's local conversations.
package io.rong.standin;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public final class RongTestHooks {
    /** The Intent extra (a ParcelableArrayList of LocalMedia) PictureSelector.obtainMultipleResult reads. */
    public static final String EXTRA_PICTURE_RESULT = "io.rong.standin.PICTURE_RESULT";

    private static PictureRequest lastPictureRequest;

    private RongTestHooks() {
    }

    /** The connection changes to status (e.g. KICKED_OFFLINE_BY_OTHER_CLIENT) and the app's listener hears it. */
    public static void setConnectionStatus(ConnectionStatus status) {
        RongClient.setConnectionStatus(status);
    }

    /** The client's copy of one conversation's messages, oldest first. */
    public static List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        return RongClient.getMessages(type, targetId);
    }

    /** Called by PictureSelectionModel.forResult: the picker has no UI here, so the request is only recorded. */
    public static synchronized void recordPictureRequest(PictureRequest request) {
        lastPictureRequest = request;
    }

    public static synchronized PictureRequest getLastPictureRequest() {
        return lastPictureRequest;
    }

    /** An Intent carrying picked media as the picker would return them. */
    public static Intent pictureResult(List<LocalMedia> media) {
        return new Intent().putParcelableArrayListExtra(EXTRA_PICTURE_RESULT, new ArrayList<>(media));
    }

    /** Answers the last picker request: its fragment's onActivityResult gets RESULT_OK and the media. */
    @SuppressWarnings("deprecation")
    public static void deliverPictureResult(List<LocalMedia> media) {
        PictureRequest request = getLastPictureRequest();
        if (request == null) {
            throw new IllegalStateException("no picture request was made");
        }
        request.fragment.onActivityResult(request.requestCode, Activity.RESULT_OK, pictureResult(media));
    }

    /** What the app asked the picker for. */
    public static final class PictureRequest {
        public final Fragment fragment;
        public final int maxSelectNum;
        public final int requestCode;

        public PictureRequest(Fragment fragment, int maxSelectNum, int requestCode) {
            this.fragment = fragment;
            this.maxSelectNum = maxSelectNum;
            this.requestCode = requestCode;
        }
    }
}
