// Stand-in for the RongCloud IM kit (not served): a media picker request being built. forResult
// records it (io.rong.standin.RongTestHooks.getLastPictureRequest); no picker screen opens.
package io.rong.imkit.picture;

import androidx.fragment.app.Fragment;

import io.rong.imkit.picture.engine.ImageEngine;
import io.rong.standin.RongTestHooks;

public final class PictureSelectionModel {
    private final Fragment fragment;
    private final int mimeType;
    private int maxSelectNum = 9;
    private long videoDurationLimit;

    PictureSelectionModel(Fragment fragment, int mimeType) {
        this.fragment = fragment;
        this.mimeType = mimeType;
    }

    /** The picker has no thumbnails to load here. */
    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    /** The picker has no screen to orient here. */
    public PictureSelectionModel setRequestedOrientation(int orientation) {
        return this;
    }

    public PictureSelectionModel videoDurationLimit(long seconds) {
        videoDurationLimit = seconds;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int count) {
        maxSelectNum = count;
        return this;
    }

    /** The picker has no grid here. */
    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    /** The picker has no grid here to offer GIFs in. */
    public PictureSelectionModel isGif(boolean gif) {
        return this;
    }

    public void forResult(int requestCode) {
        RongTestHooks.recordPictureRequest(
                new RongTestHooks.PictureRequest(fragment, mimeType, maxSelectNum, videoDurationLimit, requestCode));
    }
}
