/*
 * Binds the activity_signature_setting layout's LinearLayout root and five required children (an
 * ImageView, two LinearLayouts and two TextViews) to final fields. Both inflate paths inflate
 * without attaching, add the root to the parent only on request, and hand it to bind. bind
 * resolves the ids in a fixed order and throws naming the first one missing.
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

public final class ActivitySignatureSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final LinearLayout llSample;

  @NonNull
  public final LinearLayout llSignature;

  @NonNull
  public final TextView tvCommitSignature;

  @NonNull
  public final TextView tvDoctorName;

  /**
   * Reached only from bind after every lookup succeeded, so each field is non-null.
   */
  private ActivitySignatureSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSignature, @NonNull LinearLayout llSample,
      @NonNull LinearLayout llSignature, @NonNull TextView tvCommitSignature,
      @NonNull TextView tvDoctorName) {
    this.rootView = rootView;
    this.ivSignature = ivSignature;
    this.llSample = llSample;
    this.llSignature = llSignature;
    this.tvCommitSignature = tvCommitSignature;
    this.tvDoctorName = tvDoctorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout's root, which bind casts to LinearLayout;
    // with attach true, inflate would return the parent.
    View root = inflater.inflate(R.layout.activity_signature_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run from iv_signature to tv_doctor_name; with the first three present and
    // tv_commit_signature absent, id is R.id.tv_commit_signature at exit.
    missingId: {
      id = R.id.iv_signature;
      ImageView ivSignature = (ImageView) rootView.findViewById(id);
      if (ivSignature == null) {
        break missingId;
      }

      id = R.id.ll_sample;
      // The cast expects a LinearLayout under ll_sample; a different view type throws
      // ClassCastException here.
      LinearLayout llSample = (LinearLayout) rootView.findViewById(id);
      if (llSample == null) {
        break missingId;
      }

      id = R.id.ll_signature;
      LinearLayout llSignature = (LinearLayout) rootView.findViewById(id);
      if (llSignature == null) {
        break missingId;
      }

      id = R.id.tv_commit_signature;
      TextView tvCommitSignature = (TextView) rootView.findViewById(id);
      if (tvCommitSignature == null) {
        break missingId;
      }

      id = R.id.tv_doctor_name;
      TextView tvDoctorName = (TextView) rootView.findViewById(id);
      if (tvDoctorName == null) {
        break missingId;
      }

      return new ActivitySignatureSettingBinding((LinearLayout) rootView, ivSignature, llSample,
          llSignature, tvCommitSignature, tvDoctorName);
    }
    // That example yields a message ending in "id/tv_commit_signature".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
