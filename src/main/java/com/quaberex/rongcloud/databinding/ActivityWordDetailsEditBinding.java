/*
 * Binds the activity_word_details_edit layout, rooted at a ConstraintLayout, to typed fields for
 * an EditText, a LinearLayout and a TextView. inflate creates the tree and passes it to bind,
 * which finds the three views by ID in order and builds the binding only when all are present,
 * otherwise throwing with the missing ID's name.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;

public final class ActivityWordDetailsEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText commonMessageInput;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView numsText;

  private ActivityWordDetailsEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText commonMessageInput, @NonNull LinearLayout linearLayout,
      @NonNull TextView numsText) {
    this.rootView = rootView;
    this.commonMessageInput = commonMessageInput;
    this.linearLayout = linearLayout;
    this.numsText = numsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordDetailsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordDetailsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params here; attaching is done by addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_word_details_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordDetailsEditBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      // If more than one view is missing, only the first in this order is reported.
      id = R.id.et_common_message;
      EditText commonMessageInput = rootView.findViewById(id);
      if (commonMessageInput == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_nums;
      TextView numsText = rootView.findViewById(id);
      if (numsText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityWordDetailsEditBinding((ConstraintLayout) rootView, commonMessageInput,
          linearLayout, numsText);
    }
    // id still holds the ID of the lookup that failed; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
