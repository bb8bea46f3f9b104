/*
 * Binds the mail list fragment layout: inflate builds the LinearLayout tree and bind finds six
 * views by ID, the empty-state view, the search EditText, the SmartRefreshLayout, the mail
 * RecyclerView, and the cancel and title texts. Each is stored in a final field, and any missing
 * view makes bind throw, so a binding never holds only some of its views.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralatec.baseui.widget.CommonEmptyView;

public final class FragmentMailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonEmptyView emptyView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView mailList;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView titleText;

  private FragmentMailListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonEmptyView emptyView, @NonNull EditText searchEditText,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView mailList,
      @NonNull TextView cancelButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.searchEditText = searchEditText;
    this.refreshLayout = refreshLayout;
    this.mailList = mailList;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to parent below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailListBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order; the first that returns null breaks out with id still holding its
    // ID. With et_search absent, only empty_view is found before the break.
    missingId: {
      id = R.id.empty_view;
      CommonEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      // refreshLayout and empty_view share their IDs with the home page layout; each lookup
      // searches only this root's subtree, so the shared names do not clash.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_mail;
      RecyclerView mailList = rootView.findViewById(id);
      if (mailList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentMailListBinding((LinearLayout) rootView, emptyView, searchEditText,
          refreshLayout, mailList, cancelButton, titleText);
    }
    // The resource name, of the form package:id/entry, makes the exception say which ID the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
