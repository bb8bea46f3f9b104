/*
 * Binds the eight views of the cancellation step-two reason form. inflate creates the layout and
 * hands its root to bind, which looks up the views in a fixed order, cb_reason1 through
 * tv_reason_next, and either builds the binding with all of them or throws NullPointerException
 * for the first one absent. The fields are final, so a binding keeps the views found at bind time.
 */
package com.quaberex.logincancellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaberex.logincancellation.R;

/**
 * Binds activity_cancellation_step2: cbReason1 to cbReason4 are the fixed reasons, cbReasonOther
 * the "other" reason, etReasonOther its text field inside llReasonOther, and tvReasonNext the next
 * button.
 */
public final class ActivityCancellationStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbReason1;

  @NonNull
  public final CheckBox cbReason2;

  @NonNull
  public final CheckBox cbReason3;

  @NonNull
  public final CheckBox cbReason4;

  @NonNull
  public final CheckBox cbReasonOther;

  @NonNull
  public final EditText etReasonOther;

  @NonNull
  public final LinearLayout llReasonOther;

  @NonNull
  public final TextView tvReasonNext;

  private ActivityCancellationStep2Binding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbReason1, @NonNull CheckBox cbReason2, @NonNull CheckBox cbReason3,
      @NonNull CheckBox cbReason4, @NonNull CheckBox cbReasonOther,
      @NonNull EditText etReasonOther, @NonNull LinearLayout llReasonOther,
      @NonNull TextView tvReasonNext) {
    this.rootView = rootView;
    this.cbReason1 = cbReason1;
    this.cbReason2 = cbReason2;
    this.cbReason3 = cbReason3;
    this.cbReason4 = cbReason4;
    this.cbReasonOther = cbReasonOther;
    this.etReasonOther = etReasonOther;
    this.llReasonOther = llReasonOther;
    this.tvReasonNext = tvReasonNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the root is added below when asked, so the
    // layout's own root is what bind() gets.
    View root = inflater.inflate(R.layout.activity_cancellation_step2, parent, false);
    // A true attachToParent needs a non-null parent, so callers must pass both or neither.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationStep2Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if cb_reason2 and tv_reason_next
      // are both missing, the message names cb_reason2.
      id = R.id.cb_reason1;
      CheckBox cbReason1 = rootView.findViewById(id);
      if (cbReason1 == null) {
        break missingId;
      }

      id = R.id.cb_reason2;
      CheckBox cbReason2 = rootView.findViewById(id);
      if (cbReason2 == null) {
        break missingId;
      }

      id = R.id.cb_reason3;
      CheckBox cbReason3 = rootView.findViewById(id);
      if (cbReason3 == null) {
        break missingId;
      }

      id = R.id.cb_reason4;
      CheckBox cbReason4 = rootView.findViewById(id);
      if (cbReason4 == null) {
        break missingId;
      }

      id = R.id.cb_reason_other;
      CheckBox cbReasonOther = rootView.findViewById(id);
      if (cbReasonOther == null) {
        break missingId;
      }

      id = R.id.et_reason_other;
      EditText etReasonOther = rootView.findViewById(id);
      if (etReasonOther == null) {
        break missingId;
      }

      // llReasonOther is looked up on the root like the rest, and findViewById searches all
      // descendants, so nesting does not change which views are found.
      id = R.id.ll_reason_other;
      LinearLayout llReasonOther = rootView.findViewById(id);
      if (llReasonOther == null) {
        break missingId;
      }

      id = R.id.tv_reason_next;
      TextView tvReasonNext = rootView.findViewById(id);
      if (tvReasonNext == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout.
      return new ActivityCancellationStep2Binding((LinearLayout) rootView, cbReason1, cbReason2,
          cbReason3, cbReason4, cbReasonOther, etReasonOther, llReasonOther, tvReasonNext);
    }
    // id still holds the last value tried, which is the missing view's id when control leaves the
    // labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
