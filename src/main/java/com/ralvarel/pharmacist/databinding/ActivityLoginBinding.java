/*
 * Holds the eighteen views of the login layout as public final fields under a ScrollView root.
 * Callers get a binding through inflate, which inflates activity_login and passes the root to
 * bind, or through bind on a tree already inflated. bind looks up each id in turn and either
 * builds the binding through the private constructor or throws for the first id it cannot find.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;

/**
 * Binds activity_login, the layout shared with the login-cancellation module's binding.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView; bind's cast makes a layout with a different root type
   * fail with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed CheckBox, so the view under chk_un_agree must be a CheckBox or bind's cast fails.
   */
  @NonNull
  public final CheckBox chkUnAgree;

  /**
   * codeLayout and passwordLayout are the two RelativeLayouts. They are bound under camel-case ids
   * of the same names, unlike the snake_case ids of the other views.
   */
  @NonNull
  public final RelativeLayout codeLayout;

  /**
   * Field names are the ids in camel case, e.g. et_code becomes etCode.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  /**
   * ivClear and ivCloseEye are the layout's only ImageViews.
   */
  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivCloseEye;

  @NonNull
  public final RelativeLayout passwordLayout;

  /**
   * The ten TextViews follow; every one must exist, even one a caller never touches, or bind
   * throws.
   */
  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordLogin;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserProtocol;

  @NonNull
  public final TextView tvWelcomeLogin;

  /**
   * Private. The parameters follow the field order, and only bind calls it, after all lookups
   * succeed.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull CheckBox chkUnAgree,
      @NonNull RelativeLayout codeLayout, @NonNull EditText etCode, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull ImageView ivClear, @NonNull ImageView ivCloseEye,
      @NonNull RelativeLayout passwordLayout, @NonNull TextView tvCode,
      @NonNull TextView tvCodeLogin, @NonNull TextView tvForgetPwd, @NonNull TextView tvGetCode,
      @NonNull TextView tvLogin, @NonNull TextView tvPassword, @NonNull TextView tvPasswordLogin,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserProtocol,
      @NonNull TextView tvWelcomeLogin) {
    this.rootView = rootView;
    this.chkUnAgree = chkUnAgree;
    this.codeLayout = codeLayout;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
    this.ivCloseEye = ivCloseEye;
    this.passwordLayout = passwordLayout;
    this.tvCode = tvCode;
    this.tvCodeLogin = tvCodeLogin;
    this.tvForgetPwd = tvForgetPwd;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvPassword = tvPassword;
    this.tvPasswordLogin = tvPasswordLogin;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserProtocol = tvUserProtocol;
    this.tvWelcomeLogin = tvWelcomeLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached and gets no parent
   * LayoutParams.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the root is added below when asked, so the
    // layout's own root is what bind() gets.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    // Lookups run in alphabetical order of field name. Each miss jumps past the return to the
    // throw with id holding the failed lookup, so a layout lacking both tv_code and tv_login
    // reports tv_code.
    missingId: {
      id = R.id.chk_un_agree;
      // findViewById searches the root and all its descendants; the cast throws ClassCastException
      // if the view found has another type.
      CheckBox chkUnAgree = (CheckBox) rootView.findViewById(id);
      if (chkUnAgree == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      RelativeLayout codeLayout = (RelativeLayout) rootView.findViewById(id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = (EditText) rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = (EditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = (EditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close_eye;
      ImageView ivCloseEye = (ImageView) rootView.findViewById(id);
      if (ivCloseEye == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      RelativeLayout passwordLayout = (RelativeLayout) rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = (TextView) rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code_login;
      TextView tvCodeLogin = (TextView) rootView.findViewById(id);
      if (tvCodeLogin == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = (TextView) rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = (TextView) rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = (TextView) rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = (TextView) rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_password_login;
      TextView tvPasswordLogin = (TextView) rootView.findViewById(id);
      if (tvPasswordLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = (TextView) rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      TextView tvUserProtocol = (TextView) rootView.findViewById(id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      id = R.id.tv_welcome_login;
      TextView tvWelcomeLogin = (TextView) rootView.findViewById(id);
      if (tvWelcomeLogin == null) {
        break missingId;
      }

      // Reached only when none of the eighteen lookups returned null.
      return new ActivityLoginBinding((ScrollView) rootView, chkUnAgree, codeLayout, etCode,
          etPassword, etPhone, ivClear, ivCloseEye, passwordLayout, tvCode, tvCodeLogin,
          tvForgetPwd, tvGetCode, tvLogin, tvPassword, tvPasswordLogin, tvPrivacyPolicy,
          tvUserProtocol, tvWelcomeLogin);
    }
    // getResourceName gives the id in package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
