/*
 * Holds typed references to the twelve child views of the layout_select_cancel_reason_bottom
 * layout, whose root is a ConstraintLayout. inflate creates the layout and passes its root to
 * bind. bind looks up each child by id in a fixed order and constructs the holder only once all
 * twelve are found. The references never change after construction, so a holder stays tied to the
 * one view tree it was bound to.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;

public final class LayoutSelectCancelReasonBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final EditText etCommonMessage;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNums;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip2;

  /**
   * Declared as a plain View, so any view type with the id view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private LayoutSelectCancelReasonBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout container, @NonNull EditText etCommonMessage,
      @NonNull LinearLayout llBottom, @NonNull AppCompatTextView nameTv,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rl1, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvNums, @NonNull TextView tvTip,
      @NonNull TextView tvTip2, @NonNull View viewLine) {
    this.rootView = rootView;
    this.container = container;
    this.etCommonMessage = etCommonMessage;
    this.llBottom = llBottom;
    this.nameTv = nameTv;
    this.recyclerView = recyclerView;
    this.rl1 = rl1;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvNums = tvNums;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectCancelReasonBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectCancelReasonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards lets the parent supply layout parameters while
    // attaching only on request. A null parent with attachToParent true reaches addView and
    // throws.
    View root = inflater.inflate(R.layout.layout_select_cancel_reason_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectCancelReasonBottomBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // id is reassigned before each lookup, so on a break it holds the id that failed. For example,
    // if et_common_message is absent, container has already passed, the error names
    // et_common_message, and later ids are never checked.
    missingId: {
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_common_message;
      EditText etCommonMessage = rootView.findViewById(id);
      if (etCommonMessage == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.name_tv;
      // findViewById searches the root and its descendants, and its result is cast to the declared
      // type. A view with this id that is not an AppCompatTextView therefore throws
      // ClassCastException rather than taking the missing-view path.
      AppCompatTextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_nums;
      TextView tvNums = rootView.findViewById(id);
      if (tvNums == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout is detected only after
      // all children were found.
      return new LayoutSelectCancelReasonBottomBinding((ConstraintLayout) rootView, container,
          etCommonMessage, llBottom, nameTv, recyclerView, rl1, tvCancel, tvConfirm, tvNums, tvTip,
          tvTip2, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
