/*
 * Holds typed references to the eleven child views of the prescribe_message_provider_layout layout
 * under a LinearLayout root. inflate builds the tree and passes it to bind. bind resolves each
 * child by id in alphabetical id order and constructs the holder only after every lookup succeeds.
 * All fields are final and public, so callers read and configure views directly without further
 * findViewById calls, and each holder stays bound to the one tree it was given.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;

public final class PrescribeMessageProviderLayoutBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFollowUpContent;

  @NonNull
  public final RelativeLayout rlPatientDiagnose;

  @NonNull
  public final RelativeLayout rlPatientInfo;

  @NonNull
  public final TextView tvDiagnose;

  @NonNull
  public final TextView tvDiagnosePrompt;

  @NonNull
  public final TextView tvDoctorAdvice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPatientInfoPrompt;

  @NonNull
  public final TextView tvPrescribeTime;

  @NonNull
  public final TextView tvPrescribeType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, which has confirmed that every argument was found in
   * the tree.
   */
  private PrescribeMessageProviderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFollowUpContent, @NonNull RelativeLayout rlPatientDiagnose,
      @NonNull RelativeLayout rlPatientInfo, @NonNull TextView tvDiagnose,
      @NonNull TextView tvDiagnosePrompt, @NonNull TextView tvDoctorAdvice,
      @NonNull TextView tvName, @NonNull TextView tvPatientInfoPrompt,
      @NonNull TextView tvPrescribeTime, @NonNull TextView tvPrescribeType,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llFollowUpContent = llFollowUpContent;
    this.rlPatientDiagnose = rlPatientDiagnose;
    this.rlPatientInfo = rlPatientInfo;
    this.tvDiagnose = tvDiagnose;
    this.tvDiagnosePrompt = tvDiagnosePrompt;
    this.tvDoctorAdvice = tvDoctorAdvice;
    this.tvName = tvName;
    this.tvPatientInfoPrompt = tvPatientInfoPrompt;
    this.tvPrescribeTime = tvPrescribeTime;
    this.tvPrescribeType = tvPrescribeType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrescribeMessageProviderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrescribeMessageProviderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is what bind needs to cast to LinearLayout. Attaching then happens explicitly below.
    View root = inflater.inflate(R.layout.prescribe_message_provider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrescribeMessageProviderLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Each lookup stores its id first, so after a break id names the view that failed. If tv_name
    // were absent, the first six lookups would pass, the error would name tv_name, and the last
    // four lookups would be skipped.
    missingId: {
      id = R.id.ll_follow_up_content;
      LinearLayout llFollowUpContent = rootView.findViewById(id);
      if (llFollowUpContent == null) {
        break missingId;
      }

      id = R.id.rl_patient_diagnose;
      RelativeLayout rlPatientDiagnose = rootView.findViewById(id);
      if (rlPatientDiagnose == null) {
        break missingId;
      }

      id = R.id.rl_patient_info;
      RelativeLayout rlPatientInfo = rootView.findViewById(id);
      if (rlPatientInfo == null) {
        break missingId;
      }

      id = R.id.tv_diagnose;
      // findViewById casts its result to the declared type, so a view with this id of another
      // class fails with ClassCastException instead of the missing-view message.
      TextView tvDiagnose = rootView.findViewById(id);
      if (tvDiagnose == null) {
        break missingId;
      }

      id = R.id.tv_diagnose_prompt;
      TextView tvDiagnosePrompt = rootView.findViewById(id);
      if (tvDiagnosePrompt == null) {
        break missingId;
      }

      id = R.id.tv_doctor_advice;
      TextView tvDoctorAdvice = rootView.findViewById(id);
      if (tvDoctorAdvice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_patient_info_prompt;
      TextView tvPatientInfoPrompt = rootView.findViewById(id);
      if (tvPatientInfoPrompt == null) {
        break missingId;
      }

      id = R.id.tv_prescribe_time;
      TextView tvPrescribeTime = rootView.findViewById(id);
      if (tvPrescribeTime == null) {
        break missingId;
      }

      id = R.id.tv_prescribe_type;
      TextView tvPrescribeType = rootView.findViewById(id);
      if (tvPrescribeType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all eleven children resolve, so a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new PrescribeMessageProviderLayoutBinding((LinearLayout) rootView, llFollowUpContent,
          rlPatientDiagnose, rlPatientInfo, tvDiagnose, tvDiagnosePrompt, tvDoctorAdvice, tvName,
          tvPatientInfoPrompt, tvPrescribeTime, tvPrescribeType, tvTitle);
    }
    // getResourceName renders the failed id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
