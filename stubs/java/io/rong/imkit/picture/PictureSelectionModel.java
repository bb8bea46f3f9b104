// Stand-in for the RongCloud IM kit (not served): a media picker request being built. forResult
// records it (io.rong.standin.RongTestHooks.getLastPictureRequest); no picker screen opens.
package io.rong.imkit.picture;

import androidx.fragment.app.Fragment;

import io.rong.imkit.picture.engine.ImageEngine;
import io.rong.standin.RongTestHooks;

public final class PictureSelectionModel {
    private final Fragment fragment;
    private int maxSelectNum = 9;

    PictureSelectionModel(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The picker has no thumbnails to load here. */
    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    /** The picker has no screen to orient here. */
    public PictureSelectionModel setRequestedOrientation(int orientation) {
        return this;
    }

    /** The stand-in picker shows no videos, so the limit is not kept. */
    public PictureSelectionModel videoDurationLimit(long seconds) {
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
                new RongTestHooks.PictureRequest(fragment, maxSelectNum, requestCode));
    }
}
