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
 * Binds activity_cancellation_step2. b to e are the fixed reasons (cb_reason1..4), f the "other"
 * reason (cb_reason_other), g its text field (et_reason_other) inside i (ll_reason_other), and j the
 * next button (tv_reason_next).
 */
public final class ActivityCancellationStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox b;

  @NonNull
  public final CheckBox c;

  @NonNull
  public final CheckBox d;

  @NonNull
  public final CheckBox e;

  @NonNull
  public final CheckBox f;

  @NonNull
  public final EditText g;

  @NonNull
  public final LinearLayout i;

  @NonNull
  public final TextView j;

  private ActivityCancellationStep2Binding(@NonNull LinearLayout rootView, @NonNull CheckBox b,
      @NonNull CheckBox c, @NonNull CheckBox d, @NonNull CheckBox e, @NonNull CheckBox f,
      @NonNull EditText g, @NonNull LinearLayout i, @NonNull TextView j) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.i = i;
    this.j = j;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the root is added below when asked, so the
    // layout's own root is what bind() gets.
    View root = inflater.inflate(R.layout.activity_cancellation_step2, parent, false);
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
      id = R.id.cb_reason1;
      CheckBox b = (CheckBox) rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.cb_reason2;
      CheckBox c = (CheckBox) rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.cb_reason3;
      CheckBox d = (CheckBox) rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.cb_reason4;
      CheckBox e = (CheckBox) rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.cb_reason_other;
      CheckBox f = (CheckBox) rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.et_reason_other;
      EditText g = (EditText) rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.ll_reason_other;
      LinearLayout i = (LinearLayout) rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.tv_reason_next;
      TextView j = (TextView) rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      return new ActivityCancellationStep2Binding((LinearLayout) rootView, b, c, d, e, f, g, i, j);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
