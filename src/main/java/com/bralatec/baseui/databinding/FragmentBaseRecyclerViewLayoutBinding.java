/*
 * Binds the fragment_base_recycler_view_layout resource: a LinearLayout root with a view under
 * base_view_line, a FrameLayout, a RecyclerView and a SmartRefreshLayout. It shares the
 * common_empty, recyclerView and refreshLayout ids and field types with
 * FragmentBaseRecyclerViewActivityBinding but has no bottomItem or llBottom. inflate creates the
 * tree and optionally attaches it, and bind checks every child before building the binding.
 */
package com.bralatec.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralatec.baseui.R;

public final class FragmentBaseRecyclerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a plain View, so a view of any class with the base_view_line id satisfies the lookup.
   */
  @NonNull
  public final View baseViewLine;

  @NonNull
  public final FrameLayout commonEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentBaseRecyclerViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View baseViewLine, @NonNull FrameLayout commonEmpty,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.baseViewLine = baseViewLine;
    this.commonEmpty = commonEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards means bind always receives this layout's root,
    // never the parent container.
    View root = inflater.inflate(R.layout.fragment_base_recycler_view_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseRecyclerViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookup order decides which id the error names. With both base_view_line and refreshLayout
      // absent, only base_view_line is reported.
      id = R.id.base_view_line;
      View baseViewLine = rootView.findViewById(id);
      if (baseViewLine == null) {
        break missingId;
      }

      id = R.id.common_empty;
      FrameLayout commonEmpty = rootView.findViewById(id);
      if (commonEmpty == null) {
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

      return new FragmentBaseRecyclerViewLayoutBinding((LinearLayout) rootView, baseViewLine,
          commonEmpty, recyclerView, refreshLayout);
    }
    // id is the value set just before the failed lookup, and the NullPointerException carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
