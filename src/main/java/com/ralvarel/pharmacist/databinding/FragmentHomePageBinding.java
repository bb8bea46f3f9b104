/*
 * Binds the home page fragment layout: inflate builds the RelativeLayout tree and bind finds the
 * empty-state view, the green background image, the SmartRefreshLayout and the prescription
 * RecyclerView by ID. Each found view goes into a final field; a missing one stops bind with an
 * exception, so the caller receives either all four views or none.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralatec.baseui.widget.CommonEmptyView;

public final class FragmentHomePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonEmptyView emptyView;

  @NonNull
  public final ImageView greenBackground;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView prescriptionList;

  private FragmentHomePageBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonEmptyView emptyView, @NonNull ImageView greenBackground,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView prescriptionList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.greenBackground = greenBackground;
    this.refreshLayout = refreshLayout;
    this.prescriptionList = prescriptionList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params to the root without attaching it; the addView below attaches only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; id keeps that view's ID for the
    // message, so a layout lacking only rv_prescription passes three checks and reports
    // rv_prescription.
    missingId: {
      id = R.id.empty_view;
      CommonEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_green_bg;
      ImageView greenBackground = rootView.findViewById(id);
      if (greenBackground == null) {
        break missingId;
      }

      // This lookup and the CommonEmptyView one cast to their library types, so a plain view under
      // the same ID throws ClassCastException.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_prescription;
      RecyclerView prescriptionList = rootView.findViewById(id);
      if (prescriptionList == null) {
        break missingId;
      }

      // The root cast requires the inflated or passed view to be a RelativeLayout.
      return new FragmentHomePageBinding((RelativeLayout) rootView, emptyView, greenBackground,
          refreshLayout, prescriptionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
