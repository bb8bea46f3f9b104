/*
 * Binds the single login button of cancellation step four: inflate creates the layout and passes
 * the root to bind, which returns the binding or throws NullPointerException naming login_tv if it
 * is absent.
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
 * Binds activity_cancellation_step4: the button back to the login screen.
 */
public final class ActivityCancellationStep4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginTv;

  /**
   * Private; bind is the only creator and calls it only after finding login_tv.
   */
  private ActivityCancellationStep4Binding(@NonNull LinearLayout rootView, @NonNull TextView loginTv) {
    this.rootView = rootView;
    this.loginTv = loginTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationStep4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the root is added below when asked, so the
    // layout's own root is what bind() gets.
    View root = inflater.inflate(R.layout.activity_cancellation_step4, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationStep4Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.login_tv;
      TextView loginTv = rootView.findViewById(id);
      if (loginTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the layout's root.
      return new ActivityCancellationStep4Binding((LinearLayout) rootView, loginTv);
    }
    // With a single lookup, this message can only be about login_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
