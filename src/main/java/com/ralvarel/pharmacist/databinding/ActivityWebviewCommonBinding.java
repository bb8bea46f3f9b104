/*
 * Binds the common WebView screen: inflate builds the FrameLayout tree and bind finds the
 * back-home and refresh text buttons, the empty-state LinearLayout and the ProgressWebView by ID.
 * All four are required, and the binding only exposes them in final fields for callers to wire up.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;
import com.bralatec.baseui.widget.ProgressWebView;

/**
 * 通用WebView界面
 */
public final class ActivityWebviewCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView backHomeButton;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ProgressWebView webView;

  private ActivityWebviewCommonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView backHomeButton, @NonNull TextView refreshButton,
      @NonNull LinearLayout emptyView, @NonNull ProgressWebView webView) {
    this.rootView = rootView;
    this.backHomeButton = backHomeButton;
    this.refreshButton = refreshButton;
    this.emptyView = emptyView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the explicit addView attaches the root, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewCommonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first null lookup with id still set to that view's ID; if
    // only webView is missing, the three earlier views are found and the message names webView.
    missingId: {
      id = R.id.btn_backhome;
      TextView backHomeButton = rootView.findViewById(id);
      if (backHomeButton == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      TextView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.webView;
      // The result of findViewById is cast to the local's type, so the view under this ID must be
      // a ProgressWebView; any other view class throws ClassCastException instead of breaking out.
      ProgressWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebviewCommonBinding((FrameLayout) rootView, backHomeButton, refreshButton,
          emptyView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
