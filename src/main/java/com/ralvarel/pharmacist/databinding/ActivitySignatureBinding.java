/*
 * Binds the activity_signature layout's LinearLayout root, a SignaturePad and four TextViews to
 * final fields. inflate funnels into bind, which resolves signaturePad, tv_bg, tv_confirm, tv_out
 * and tv_resignature in that order. bind either returns the holder with all five set or throws
 * naming the first missing one.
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
import com.ralvarel.pharmacist.sign.signaturepad.views.SignaturePad;

public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvOut;

  @NonNull
  public final TextView tvResignature;

  private ActivitySignatureBinding(@NonNull LinearLayout rootView,
      @NonNull SignaturePad signaturePad, @NonNull TextView tvBg, @NonNull TextView tvConfirm,
      @NonNull TextView tvOut, @NonNull TextView tvResignature) {
    this.rootView = rootView;
    this.signaturePad = signaturePad;
    this.tvBg = tvBg;
    this.tvConfirm = tvConfirm;
    this.tvOut = tvOut;
    this.tvResignature = tvResignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets this layout's root; a non-null parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If signaturePad exists but tv_bg does not, id is R.id.tv_bg when the block exits, and the
    // three later ids are never looked up.
    missingId: {
      id = R.id.signaturePad;
      // A view under signaturePad that is not a SignaturePad throws ClassCastException rather than
      // the missing-view error.
      SignaturePad signaturePad = (SignaturePad) rootView.findViewById(id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      TextView tvBg = (TextView) rootView.findViewById(id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_out;
      TextView tvOut = (TextView) rootView.findViewById(id);
      if (tvOut == null) {
        break missingId;
      }

      id = R.id.tv_resignature;
      TextView tvResignature = (TextView) rootView.findViewById(id);
      if (tvResignature == null) {
        break missingId;
      }

      return new ActivitySignatureBinding((LinearLayout) rootView, signaturePad, tvBg, tvConfirm,
          tvOut, tvResignature);
    }
    // The full resource name of the failing id, such as one ending in "id/tv_bg", is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
