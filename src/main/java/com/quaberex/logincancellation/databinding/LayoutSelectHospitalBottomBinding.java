/*
 * Binds a bottom layout made of a ConstraintLayout root with a close image, a RelativeLayout
 * container, a name label, a prompt label, a RecyclerView and a plain View. The inflate overloads
 * build the tree and pass it to bind. bind checks all six children in a fixed order and only then
 * calls the private constructor. Two children are typed as AppCompat widgets, which limits the
 * view classes the layout may declare under those ids.
 */
package com.quaberex.logincancellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaberex.logincancellation.R;

public final class LayoutSelectHospitalBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so callers can use its methods without a cast.
   */
  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewLine;

  private LayoutSelectHospitalBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull RelativeLayout container,
      @NonNull AppCompatTextView nameTv, @NonNull TextView promptTv,
      @NonNull RecyclerView recyclerView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.container = container;
    this.nameTv = nameTv;
    this.promptTv = promptTv;
    this.recyclerView = recyclerView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectHospitalBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectHospitalBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes LayoutParams; attachment is left to the addView below, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_select_hospital_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectHospitalBottomBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.close_iv;
      // The lookup fails with ClassCastException unless the inflated view is an AppCompatImageView
      // or a subclass; a plain ImageView is not enough.
      AppCompatImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.name_tv;
      // As with close_iv, the view under name_tv must be an AppCompatTextView or a subclass, or
      // this line throws ClassCastException.
      AppCompatTextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = rootView.findViewById(id);
      if (promptTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Held as a View, so any view class under view_line passes; only its absence fails.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed; the root cast still throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new LayoutSelectHospitalBottomBinding((ConstraintLayout) rootView, closeIv, container,
          nameTv, promptTv, recyclerView, viewLine);
    }
    // close_iv is checked first, so if it and recyclerView are both missing, the message ends with
    // :id/close_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
