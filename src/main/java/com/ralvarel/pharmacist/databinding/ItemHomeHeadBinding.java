/*
 * Wraps the home header layout: a LinearLayout root holding an avatar image, name, job and
 * hospital text views, and three LinearLayout and TextView pairs named pass, no pass and reviewed.
 * inflate either creates a detached header or adds it to a parent. Both inflate paths, and callers
 * holding an existing view, go through bind. bind checks ten child ids in a fixed order and builds
 * the binding only when all of them are present.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;

public final class ItemHomeHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Not looked up by id: it is the root itself, so this field and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llNoPass;

  @NonNull
  public final LinearLayout llPass;

  @NonNull
  public final LinearLayout llReviewed;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoPass;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvReviewed;

  private ItemHomeHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout container, @NonNull LinearLayout llNoPass, @NonNull LinearLayout llPass,
      @NonNull LinearLayout llReviewed, @NonNull TextView tvHospital, @NonNull TextView tvJob,
      @NonNull TextView tvName, @NonNull TextView tvNoPass, @NonNull TextView tvPass,
      @NonNull TextView tvReviewed) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.container = container;
    this.llNoPass = llNoPass;
    this.llPass = llPass;
    this.llReviewed = llReviewed;
    this.tvHospital = tvHospital;
    this.tvJob = tvJob;
    this.tvName = tvName;
    this.tvNoPass = tvNoPass;
    this.tvPass = tvPass;
    this.tvReviewed = tvReviewed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the header's own root; a given parent only
    // supplies layout params, and adding to it is the separate step below.
    View root = inflater.inflate(R.layout.item_home_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id the exception names. If iv_avatar and tv_name are both
      // missing, the message names iv_avatar, because the first failing check breaks out while id
      // still holds that value.
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The cast comes after the avatar check, so a missing iv_avatar is reported even when the
      // root is not a LinearLayout; for every later id the cast has already run and would fail
      // first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ll_no_pass;
      LinearLayout llNoPass = rootView.findViewById(id);
      if (llNoPass == null) {
        break missingId;
      }

      id = R.id.ll_pass;
      LinearLayout llPass = rootView.findViewById(id);
      if (llPass == null) {
        break missingId;
      }

      id = R.id.ll_reviewed;
      LinearLayout llReviewed = rootView.findViewById(id);
      if (llReviewed == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = rootView.findViewById(id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_pass;
      TextView tvNoPass = rootView.findViewById(id);
      if (tvNoPass == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = rootView.findViewById(id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tv_reviewed;
      TextView tvReviewed = rootView.findViewById(id);
      if (tvReviewed == null) {
        break missingId;
      }

      // All ten lookups succeeded, so every field is non-null; the second cast of rootView cannot
      // fail once the cast above has passed.
      return new ItemHomeHeadBinding((LinearLayout) rootView, ivAvatar, container, llNoPass, llPass,
          llReviewed, tvHospital, tvJob, tvName, tvNoPass, tvPass, tvReviewed);
    }
    // Reached only through a break, so id holds the failing lookup and the message gives its
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
