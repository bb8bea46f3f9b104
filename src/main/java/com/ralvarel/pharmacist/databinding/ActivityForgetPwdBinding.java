/*
 * Holds the views of the forget-password layout as final fields that are never null. inflate
 * inflates the layout and passes the root to bind. bind is the only way to the private
 * constructor, so a binding exists only when every required view was found; otherwise bind throws,
 * naming the missing id.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;

/**
 * Binds activity_forget_password: phone, verification code with its send button, the new
 * password with its show/hide eye, and the confirm button.
 */
public final class ActivityForgetPwdBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a layout with another root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null because bind refuses to build a binding with a view
   * missing.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText deNewPwd;

  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final EditText regCode;

  @NonNull
  public final TextView regGetcode;

  /**
   * Private, so instances come only through bind, after every view was found.
   */
  private ActivityForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull EditText deNewPwd, @NonNull EditText etLoginPhone, @NonNull ImageView ivStatus,
      @NonNull EditText regCode, @NonNull TextView regGetcode) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.deNewPwd = deNewPwd;
    this.etLoginPhone = etLoginPhone;
    this.ivStatus = ivStatus;
    this.regCode = regCode;
    this.regGetcode = regGetcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout attributes get no parent
   * LayoutParams.
   */
  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the root is added below when asked, so the
    // layout's own root is what bind() gets.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    // attachToParent true needs a non-null parent; inflate(inflater) never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still naming that view;
    // the return is reached only when all six were found.
    missingId: {
      id = R.id.btn_confirm;
      // findViewById searches the whole tree under the root; if the view under this id is of
      // another type, the cast throws ClassCastException.
      TextView btnConfirm = (TextView) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.de_new_pwd;
      EditText deNewPwd = (EditText) rootView.findViewById(id);
      if (deNewPwd == null) {
        break missingId;
      }

      id = R.id.et_login_phone;
      EditText etLoginPhone = (EditText) rootView.findViewById(id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.reg_code;
      EditText regCode = (EditText) rootView.findViewById(id);
      if (regCode == null) {
        break missingId;
      }

      id = R.id.reg_getcode;
      TextView regGetcode = (TextView) rootView.findViewById(id);
      if (regGetcode == null) {
        break missingId;
      }

      return new ActivityForgetPwdBinding((LinearLayout) rootView, btnConfirm, deNewPwd,
          etLoginPhone, ivStatus, regCode, regGetcode);
    }
    // Resource names read as package:id/entry, so the message names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
