/*
 * Binds the agreement check box, notice text and confirm button of cancellation step three;
 * inflate creates the layout and passes its root to bind, which finds the three views by id and
 * throws NullPointerException naming the first absent one.
 */
package com.quaberex.logincancellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaberex.logincancellation.R;

/**
 * Binds activity_cancellation_step3: the agreement check box, the notice link and the confirm
 * button.
 */
public final class ActivityCancellationStep3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCb;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView noticeTv;

  /**
   * Reachable only through bind, so every field is a view bind has found.
   */
  private ActivityCancellationStep3Binding(@NonNull LinearLayout rootView,
      @NonNull CheckBox agreeCb, @NonNull TextView confirmTv, @NonNull TextView noticeTv) {
    this.rootView = rootView;
    this.agreeCb = agreeCb;
    this.confirmTv = confirmTv;
    this.noticeTv = noticeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the root is added below when asked, so the
    // layout's own root is what bind() gets.
    View root = inflater.inflate(R.layout.activity_cancellation_step3, parent, false);
    // A true attachToParent needs a non-null parent, as parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationStep3Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookups run agree_cb, confirm_tv, notice_tv; with confirm_tv and notice_tv both absent,
      // only confirm_tv is named.
      id = R.id.agree_cb;
      CheckBox agreeCb = rootView.findViewById(id);
      if (agreeCb == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = rootView.findViewById(id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.notice_tv;
      TextView noticeTv = rootView.findViewById(id);
      if (noticeTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must have one as its top element.
      return new ActivityCancellationStep3Binding((LinearLayout) rootView, agreeCb, confirmTv,
          noticeTv);
    }
    // The name comes from the root's resources, e.g. package:id/notice_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
