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
 * Binds activity_login, the layout shared with the login-cancellation module's binding. The
 * one-letter fields follow that binding's fields in order: a is chk_un_agree, b codeLayout,
 * c et_code, d et_password, e et_phone, f iv_clear, g iv_close_eye, h passwordLayout, i tv_code,
 * j tv_code_login, k tv_forget_pwd, l tv_get_code, m tv_login, n tv_password, o tv_password_login,
 * p tv_privacy_policy, q tv_user_protocol, r tv_welcome_login.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox a;

  @NonNull
  public final RelativeLayout b;

  @NonNull
  public final EditText c;

  @NonNull
  public final EditText d;

  @NonNull
  public final EditText e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final RelativeLayout h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull CheckBox a,
      @NonNull RelativeLayout b, @NonNull EditText c, @NonNull EditText d, @NonNull EditText e,
      @NonNull ImageView f, @NonNull ImageView g, @NonNull RelativeLayout h, @NonNull TextView i,
      @NonNull TextView j, @NonNull TextView k, @NonNull TextView l, @NonNull TextView m,
      @NonNull TextView n, @NonNull TextView o, @NonNull TextView p, @NonNull TextView q,
      @NonNull TextView r) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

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
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.chk_un_agree;
      CheckBox a = (CheckBox) rootView.findViewById(id);
      if (a == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      RelativeLayout b = (RelativeLayout) rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText c = (EditText) rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText d = (EditText) rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText e = (EditText) rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView f = (ImageView) rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.iv_close_eye;
      ImageView g = (ImageView) rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      RelativeLayout h = (RelativeLayout) rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView i = (TextView) rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.tv_code_login;
      TextView j = (TextView) rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView k = (TextView) rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView l = (TextView) rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView m = (TextView) rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView n = (TextView) rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }

      id = R.id.tv_password_login;
      TextView o = (TextView) rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView p = (TextView) rootView.findViewById(id);
      if (p == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      TextView q = (TextView) rootView.findViewById(id);
      if (q == null) {
        break missingId;
      }

      id = R.id.tv_welcome_login;
      TextView r = (TextView) rootView.findViewById(id);
      if (r == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ScrollView) rootView, a, b, c, d, e, f, g, h, i, j, k, l, m,
          n, o, p, q, r);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
