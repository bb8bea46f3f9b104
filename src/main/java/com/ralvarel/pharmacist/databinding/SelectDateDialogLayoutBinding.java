/*
 * Binds the close image, MonthCalendar and two text views of select_date_dialog_layout to typed
 * fields over its RelativeLayout root. The inflate overloads inflate the layout and pass it to
 * bind. bind looks up the four ids in order, throws a NullPointerException naming the first absent
 * one, and otherwise wraps the root.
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
import com.necer.calendar.MonthCalendar;

public final class SelectDateDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * MonthCalendar comes from the com.necer.calendar library. The binding stores it without
     * configuring it.
     */
    @NonNull
    public final MonthCalendar monthCalendar;

    @NonNull
    public final TextView resultTv;

    @NonNull
    public final TextView titleTv;

    private SelectDateDialogLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivClose, @NonNull MonthCalendar monthCalendar,
            @NonNull TextView resultTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.monthCalendar = monthCalendar;
        this.resultTv = resultTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectDateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectDateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's LayoutParams. Attaching happens below, and
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.select_date_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectDateDialogLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.monthCalendar;
            MonthCalendar monthCalendar = rootView.findViewById(id);
            if (monthCalendar == null) {
                break missingId;
            }

            // Field names differ from the ids here: resultTv is found under tv_result and titleTv
            // under tv_title. Renaming either id in the layout means changing these lookups.
            id = R.id.tv_result;
            TextView resultTv = rootView.findViewById(id);
            if (resultTv == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a RelativeLayout.
            return new SelectDateDialogLayoutBinding((RelativeLayout) rootView, ivClose,
                    monthCalendar, resultTv, titleTv);
        }
        // Reached only through a break, so id names the first of iv_close, monthCalendar,
        // tv_result and tv_title that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
