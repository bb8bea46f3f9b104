/*
 * Gives typed access to the activity_welcome_message layout: a ConstraintLayout root plus an
 * EditText, a RelativeLayout, a SwitchButton and two TextViews. Both inflate overloads end in
 * bind, which fetches the five views by ID in order and returns a binding only when none is
 * missing, otherwise throwing with the missing ID's resource name.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.quaberex.rongcloud.R;

public final class ActivityWelcomeMessageBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText welcomeMessageInput;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SwitchButton switchOpenImage;

  @NonNull
  public final TextView numsText;

  @NonNull
  public final TextView saveSettingText;

  private ActivityWelcomeMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText welcomeMessageInput, @NonNull RelativeLayout relativeLayout,
      @NonNull SwitchButton switchOpenImage, @NonNull TextView numsText,
      @NonNull TextView saveSettingText) {
    this.rootView = rootView;
    this.welcomeMessageInput = welcomeMessageInput;
    this.relativeLayout = relativeLayout;
    this.switchOpenImage = switchOpenImage;
    this.numsText = numsText;
    this.saveSettingText = saveSettingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes have no parent to build layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attaching is left to addView below so it happens
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeMessageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.et_welcome_message;
      EditText welcomeMessageInput = rootView.findViewById(id);
      if (welcomeMessageInput == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.switch_open_image;
      // The generic findViewById result is cast to SwitchButton at this assignment, so a view of
      // another type under this ID throws ClassCastException.
      SwitchButton switchOpenImage = rootView.findViewById(id);
      if (switchOpenImage == null) {
        break missingId;
      }

      id = R.id.tv_nums;
      TextView numsText = rootView.findViewById(id);
      if (numsText == null) {
        break missingId;
      }

      id = R.id.tv_save_setting;
      TextView saveSettingText = rootView.findViewById(id);
      if (saveSettingText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ActivityWelcomeMessageBinding((ConstraintLayout) rootView, welcomeMessageInput,
          relativeLayout, switchOpenImage, numsText, saveSettingText);
    }
    // id is the last ID tried, the one whose view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
