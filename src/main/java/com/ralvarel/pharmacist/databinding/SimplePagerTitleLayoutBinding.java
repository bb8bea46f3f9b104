/*
 * Binds the title image, title text and unread-count text of simple_pager_title_layout to fields
 * over a RelativeLayout root. inflate and inflateWithParent create the layout and call bind. bind
 * checks the three ids in order and throws NullPointerException naming the first one absent.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;

public final class SimplePagerTitleLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView titleImg;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView numUnreadTv;

    private SimplePagerTitleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView titleImg,
            @NonNull TextView titleText, @NonNull TextView numUnreadTv) {
        this.rootView = rootView;
        this.titleImg = titleImg;
        this.titleText = titleText;
        this.numUnreadTv = numUnreadTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimplePagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The parentless form delegates to inflateWithParent rather than to an inflate overload,
        // so callers that need a container must call inflateWithParent by that name.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SimplePagerTitleLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams for the root. Adding the root to it is done
        // separately below and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.simple_pager_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimplePagerTitleLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.title_img;
            ImageView titleImg = rootView.findViewById(id);
            if (titleImg == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // numUnreadTv is found under tv_num_unread, a name that does not match the field.
            id = R.id.tv_num_unread;
            TextView numUnreadTv = rootView.findViewById(id);
            if (numUnreadTv == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout, which throws ClassCastException for any other root
            // type.
            return new SimplePagerTitleLayoutBinding((RelativeLayout) rootView, titleImg, titleText, numUnreadTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
