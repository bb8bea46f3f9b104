/*
 * Gives typed access to the fragment_base_recycler_view_activity resource: a LinearLayout root
 * with a RecyclerView, a SmartRefreshLayout, a FrameLayout, a second LinearLayout and a TextView.
 * The inflate overloads produce the view tree and pass its root to bind. bind resolves the five
 * children by id in order and throws at the first absent one. The result is a fixed set of
 * references tied to one inflated tree, so a new tree needs a new binding.
 */
package com.bralatec.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralatec.baseui.R;

public final class FragmentBaseRecyclerViewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomItem;

  /**
   * This FrameLayout sits under the common_empty id, which FragmentBaseRecyclerViewLayoutBinding
   * also resolves.
   */
  @NonNull
  public final FrameLayout commonEmpty;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is typed as the SmartRefreshLayout library class, so that library must be on the
   * classpath for this binding to load.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentBaseRecyclerViewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomItem, @NonNull FrameLayout commonEmpty,
      @NonNull LinearLayout llBottom, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.bottomItem = bottomItem;
    this.commonEmpty = commonEmpty;
    this.llBottom = llBottom;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseRecyclerViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseRecyclerViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams here, so the root's size attributes apply even
    // though attaching waits for addView.
    View root = inflater.inflate(R.layout.fragment_base_recycler_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseRecyclerViewActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookup order is bottom_item, common_empty, ll_bottom, recyclerView, refreshLayout. The
      // last two ids are camel case in the resource, unlike the others.
      id = R.id.bottom_item;
      TextView bottomItem = rootView.findViewById(id);
      if (bottomItem == null) {
        break missingId;
      }

      id = R.id.common_empty;
      FrameLayout commonEmpty = rootView.findViewById(id);
      if (commonEmpty == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a root that is not a LinearLayout shows up as a
      // ClassCastException only when every child exists.
      return new FragmentBaseRecyclerViewActivityBinding((LinearLayout) rootView, bottomItem,
          commonEmpty, llBottom, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
