/*
 * Binds the activity_word_details layout to typed fields for eight of its views under a
 * ConstraintLayout root: two CommonEmptyViews, three LinearLayouts, two RecyclerViews and a
 * SmartRefreshLayout. inflate creates the tree and calls bind; bind finds each view by ID in a
 * fixed order and constructs the binding only when all eight are found, so no public field of a
 * returned binding is null. The same bind also wraps a tree inflated by other means.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralatec.baseui.widget.CommonEmptyView;

public final class ActivityWordDetailsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout, which is the root type bind casts to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CommonEmptyView emptyView;

  @NonNull
  public final CommonEmptyView emptyViewInner;

  @NonNull
  public final LinearLayout fromChatTipLayout;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final RecyclerView typeRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityWordDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull CommonEmptyView emptyView,
      @NonNull CommonEmptyView emptyViewInner, @NonNull LinearLayout fromChatTipLayout,
      @NonNull LinearLayout tipLayout, @NonNull RecyclerView contentRecycler,
      @NonNull RecyclerView typeRecycler, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.emptyViewInner = emptyViewInner;
    this.fromChatTipLayout = fromChatTipLayout;
    this.tipLayout = tipLayout;
    this.contentRecycler = contentRecycler;
    this.typeRecycler = typeRecycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent but false lets it create layout params for the root from parent
    // without attaching; the addView below then attaches only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_word_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      // The ID constr_content is read into a LinearLayout field, so the view under this ID must be
      // a LinearLayout or this assignment throws ClassCastException.
      id = R.id.constr_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      CommonEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // Two separate empty views are bound, from emptyView and emptyView_inner.
      id = R.id.emptyView_inner;
      CommonEmptyView emptyViewInner = rootView.findViewById(id);
      if (emptyViewInner == null) {
        break missingId;
      }

      id = R.id.ll_fromchat_tip;
      LinearLayout fromChatTipLayout = rootView.findViewById(id);
      if (fromChatTipLayout == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView_content;
      RecyclerView contentRecycler = rootView.findViewById(id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.recyclerView_type;
      RecyclerView typeRecycler = rootView.findViewById(id);
      if (typeRecycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, throwing ClassCastException for any other root type.
      return new ActivityWordDetailsBinding((ConstraintLayout) rootView, contentLayout, emptyView,
          emptyViewInner, fromChatTipLayout, tipLayout, contentRecycler, typeRecycler,
          refreshLayout);
    }
    // Looks up the resource name for the ID whose view was missing, taken from id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
