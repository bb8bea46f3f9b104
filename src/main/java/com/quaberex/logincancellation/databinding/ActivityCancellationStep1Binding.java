/*
 * Binds the three text views of the cancellation step-one layout: inflate creates the layout and
 * passes its root to bind, which finds each view by id and builds the immutable binding, or throws
 * NullPointerException naming the first id it cannot find.
 */
package com.quaberex.logincancellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaberex.logincancellation.R;

/**
 * Binds activity_cancellation_step1: tvCancelBack leaves the flow, tvCancelNext goes on to step 2,
 * tvCancelPhone names the bound phone.
 */
public final class ActivityCancellationStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancelBack;

  @NonNull
  public final TextView tvCancelNext;

  @NonNull
  public final TextView tvCancelPhone;

  /**
   * Private, so instances only come from bind, which has already checked that every view is
   * present.
   */
  private ActivityCancellationStep1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancelBack, @NonNull TextView tvCancelNext,
      @NonNull TextView tvCancelPhone) {
    this.rootView = rootView;
    this.tvCancelBack = tvCancelBack;
    this.tvCancelNext = tvCancelNext;
    this.tvCancelPhone = tvCancelPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout parameters from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the root is added below when asked, so the
    // layout's own root is what bind() gets.
    View root = inflater.inflate(R.layout.activity_cancellation_step1, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationStep1Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_cancel_back;
      TextView tvCancelBack = rootView.findViewById(id);
      if (tvCancelBack == null) {
        break missingId;
      }

      id = R.id.tv_cancel_next;
      TextView tvCancelNext = rootView.findViewById(id);
      if (tvCancelNext == null) {
        break missingId;
      }

      id = R.id.tv_cancel_phone;
      TextView tvCancelPhone = rootView.findViewById(id);
      if (tvCancelPhone == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCancellationStep1Binding((LinearLayout) rootView, tvCancelBack,
          tvCancelNext, tvCancelPhone);
    }
    // getResourceName gives the full package:id/name form, e.g. ending in id/tv_cancel_phone when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
