/*
 * Wraps the mark view layout, a LinearLayout root with three text views: tv_allow_num, tv_date and
 * tv_no_allow_num. inflate creates the root without attaching it during inflation and adds it to a
 * parent only on request. Every path, including a direct call, relies on bind, which returns a
 * binding only when all three ids resolve beneath the root.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;

public final class LayoutMarkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAllowNum;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNoAllowNum;

  private LayoutMarkViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAllowNum,
      @NonNull TextView tvDate, @NonNull TextView tvNoAllowNum) {
    this.rootView = rootView;
    this.tvAllowNum = tvAllowNum;
    this.tvDate = tvDate;
    this.tvNoAllowNum = tvNoAllowNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the result is detached, and the root's layout_ attributes from the
    // XML have no parent to turn them into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMarkViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so on a break it holds exactly the id that failed.
      id = R.id.tv_allow_num;
      TextView tvAllowNum = rootView.findViewById(id);
      if (tvAllowNum == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_no_allow_num;
      TextView tvNoAllowNum = rootView.findViewById(id);
      if (tvNoAllowNum == null) {
        break missingId;
      }

      return new LayoutMarkViewBinding((LinearLayout) rootView, tvAllowNum, tvDate, tvNoAllowNum);
    }
    // Thrown so that no binding is ever built with a null field; the message carries the resource
    // name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
