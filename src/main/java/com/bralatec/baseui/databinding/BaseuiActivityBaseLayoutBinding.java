/*
 * Gives typed access to the views of the baseui_activity_base_layout resource: a RelativeLayout
 * root, a second RelativeLayout for the head, two image views, three text views, two plain views
 * and a ViewFlipper container. The inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by id and stores all of them in final fields, or throws
 * at the first one that is absent. Callers keep the binding and reach views through its fields,
 * while getRoot gives the top view to hand to setContentView or addView.
 */
package com.bralatec.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralatec.baseui.R;

public final class BaseuiActivityBaseLayoutBinding implements ViewBinding {
  /**
   * This is the same object as rootLayout, because bind casts the one root it receives for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * This is the only child typed as a ViewFlipper, so callers can switch which of its children is
   * shown, one at a time.
   */
  @NonNull
  public final ViewFlipper layoutContainer;

  @NonNull
  public final RelativeLayout layoutHead;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewStatusBarWhite;

  private BaseuiActivityBaseLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView btnLeft, @NonNull ImageView ivRight,
      @NonNull ViewFlipper layoutContainer, @NonNull RelativeLayout layoutHead,
      @NonNull TextView textLeft, @NonNull TextView textRight, @NonNull TextView tvTitle,
      @NonNull View viewLine, @NonNull View viewStatusBarWhite) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.btnLeft = btnLeft;
    this.ivRight = ivRight;
    this.layoutContainer = layoutContainer;
    this.layoutHead = layoutHead;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewStatusBarWhite = viewStatusBarWhite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseuiActivityBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element have no container to build
    // LayoutParams from, so they are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseuiActivityBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies LayoutParams. Attaching
    // is done separately below, which keeps the returned view the layout's own root rather than
    // the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.baseui_activity_base_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseuiActivityBaseLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The root itself becomes the rootLayout field, and a root that is not a RelativeLayout
      // fails here with ClassCastException before any lookup.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // findViewById matches the root itself and searches all descendants. Because the lookups run
      // in this order, btn_left is the id reported when both it and iv_right are absent.
      id = R.id.btn_left;
      ImageView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ViewFlipper layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_head;
      RelativeLayout layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.text_left;
      TextView textLeft = rootView.findViewById(id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = rootView.findViewById(id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_status_bar_white;
      View viewStatusBarWhite = rootView.findViewById(id);
      if (viewStatusBarWhite == null) {
        break missingId;
      }

      return new BaseuiActivityBaseLayoutBinding((RelativeLayout) rootView, rootLayout, btnLeft,
          ivRight, layoutContainer, layoutHead, textLeft, textRight, tvTitle, viewLine,
          viewStatusBarWhite);
    }
    // This is reached only through a break, so id still holds the last id tried. getResourceName
    // turns it into a full name such as one ending in id/view_line, so the message names the
    // absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
