/*
 * Wraps one check step item, a ConstraintLayout root holding two line views and two text views, as
 * typed fields. Both inflate overloads funnel into bind, which checks left_line, right_line,
 * status_tv and step_tv in that order. If several are absent, the exception names the earliest of
 * them in that order.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;

public final class ItemCheckStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Held as a plain View, so only View methods are available on the two line views without a cast.
   */
  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView stepTv;

  private ItemCheckStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View leftLine, @NonNull View rightLine,
      @NonNull TextView statusTv, @NonNull TextView stepTv) {
    this.rootView = rootView;
    this.container = container;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.statusTv = statusTv;
    this.stepTv = stepTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to turn the root's layout_ attributes from the XML into
    // params, and the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check_step, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckStepBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // container and rootView end up as the same object; a root of any other type throws
      // ClassCastException here, before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.left_line;
      View leftLine = rootView.findViewById(id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = rootView.findViewById(id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.step_tv;
      TextView stepTv = rootView.findViewById(id);
      if (stepTv == null) {
        break missingId;
      }

      return new ItemCheckStepBinding((ConstraintLayout) rootView, container, leftLine, rightLine,
          statusTv, stepTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
