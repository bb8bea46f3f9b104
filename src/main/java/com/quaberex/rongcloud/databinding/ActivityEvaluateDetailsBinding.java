/*
 * Binds the activity_evaluate_details layout, rooted at a RelativeLayout, to typed fields for five
 * of its views, including a CommonEmptyView and a TagFlowLayout. Callers either inflate the
 * layout, which ends in bind, or call bind on a tree they already have; bind finds each view by ID
 * in order and returns a binding only when all five are present.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;
import com.bralatec.baseui.widget.CommonEmptyView;
import com.bralatec.baseui.widget.flowlayout.TagFlowLayout;

public final class ActivityEvaluateDetailsBinding implements ViewBinding {
  /**
   * Exposed only via getRoot, whose return type is RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonEmptyView emptyView;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView messageText;

  private ActivityEvaluateDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonEmptyView emptyView, @NonNull TagFlowLayout flowLayout,
      @NonNull LinearLayout contentLayout, @NonNull RatingBar ratingBar,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.flowLayout = flowLayout;
    this.contentLayout = contentLayout;
    this.ratingBar = ratingBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluateDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; addView
    // below attaches it only when attachToParent is true, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_evaluate_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      // Lookups run in field order; if several views are absent, only the first one found missing
      // is named in the exception.
      id = R.id.emptyView;
      CommonEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.flowlayout;
      TagFlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_eve_message;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind was given a tree with
      // another root type.
      return new ActivityEvaluateDetailsBinding((RelativeLayout) rootView, emptyView, flowLayout,
          contentLayout, ratingBar, messageText);
    }
    // getResourceName turns the int left in id into that ID's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
