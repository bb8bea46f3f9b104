/*
 * Maps the activity_patient_comment layout, rooted at a LinearLayout, to final typed fields for
 * five views: an empty view, two RecyclerViews, a SmartRefreshLayout and a TextView. inflate
 * builds the tree and calls bind, which looks up each view by ID in a fixed order and only
 * constructs the binding once every lookup has succeeded.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralatec.baseui.widget.CommonEmptyView;

public final class ActivityPatientCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonEmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTag;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView connectPhoneText;

  private ActivityPatientCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CommonEmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewTag, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView connectPhoneText) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.recyclerViewTag = recyclerViewTag;
    this.refreshLayout = refreshLayout;
    this.connectPhoneText = connectPhoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatientCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root has no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatientCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; parent still shapes the root's layout
    // params, and addView below attaches when requested, needing a non-null parent.
    View root = inflater.inflate(R.layout.activity_patient_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatientCommentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.empty_view;
      CommonEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Two RecyclerViews are bound from separate IDs, recyclerView and recyclerView_tag, held in
      // recyclerView and recyclerViewTag.
      id = R.id.recyclerView_tag;
      RecyclerView recyclerViewTag = rootView.findViewById(id);
      if (recyclerViewTag == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // Assigning to SmartRefreshLayout casts the found view, so a view of another type under this
      // ID throws ClassCastException.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_connect_phone;
      TextView connectPhoneText = rootView.findViewById(id);
      if (connectPhoneText == null) {
        break missingId;
      }

      // Requires a LinearLayout root; other root types fail this cast.
      return new ActivityPatientCommentBinding((LinearLayout) rootView, emptyView, recyclerView,
          recyclerViewTag, refreshLayout, connectPhoneText);
    }
    // Reports by resource name the ID left in id by the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
