// Stand-in for the RongCloud IM kit (not served): the media picker's entry. The stand-in picker has
// no UI: a request is only recorded (io.rong.standin.RongTestHooks), and the result is the list of
// LocalMedia a test or the start command puts on the result Intent (RongTestHooks.pictureResult /
// deliverPictureResult), else empty.
package io.rong.imkit.picture;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.standin.RongTestHooks;

public final class PictureSelector {
    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /** The stand-in picker shows no gallery, so the kind of media asked for is not kept. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment);
    }

    @SuppressWarnings("deprecation")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null : data.getParcelableArrayListExtra(RongTestHooks.EXTRA_PICTURE_RESULT);
        return result == null ? new ArrayList<>() : result;
    }
}
