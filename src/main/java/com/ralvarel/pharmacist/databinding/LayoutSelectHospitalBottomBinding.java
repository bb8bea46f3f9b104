/*
 * Holds three views of layout_select_hospital_bottom under a ConstraintLayout root: a FrameLayout,
 * an AppCompatTextView and a RecyclerView. inflate passes the newly inflated root to bind. bind
 * finds each view by id and builds the binding only when all three exist; otherwise it throws with
 * the first missing id.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;

/**
 * Binds layout_select_hospital_bottom, the layout shared with the login-cancellation module's
 * binding. close is the frame around that binding's close_iv icon.
 */
public final class LayoutSelectHospitalBottomBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout; bind casts the root, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id close must belong to a FrameLayout, not to an image, or bind's cast fails.
   */
  @NonNull
  public final FrameLayout close;

  /**
   * The view under name_tv must be an AppCompatTextView or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutSelectHospitalBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout close, @NonNull AppCompatTextView nameTv,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.close = close;
    this.nameTv = nameTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes get no parent LayoutParams.
   */
  @NonNull
  public static LayoutSelectHospitalBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectHospitalBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the root is added below when asked, so the
    // layout's own root is what bind() gets.
    View root = inflater.inflate(R.layout.layout_select_hospital_bottom, parent, false);
    // A true attachToParent with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectHospitalBottomBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    // Three lookups in field order; the first null leaves the block with id set to that lookup.
    missingId: {
      id = R.id.close;
      FrameLayout close = (FrameLayout) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.name_tv;
      AppCompatTextView nameTv = (AppCompatTextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LayoutSelectHospitalBottomBinding((ConstraintLayout) rootView, close, nameTv,
          recyclerView);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
