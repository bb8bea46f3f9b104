/*
 * Binds the full-size image viewer layout: inflate builds the RelativeLayout tree and bind finds
 * the save-image text, the ViewPager and the pager text by ID. The three views are kept in final
 * fields, and a missing one makes bind throw, so callers never get a partial binding.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralvarel.pharmacist.R;

/**
 * 查看大图界面
 */
public final class ActivityViewBigImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView saveImageText;

  @NonNull
  public final ViewPager imagePager;

  @NonNull
  public final TextView imagePagerText;

  private ActivityViewBigImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView saveImageText, @NonNull ViewPager imagePager,
      @NonNull TextView imagePagerText) {
    this.rootView = rootView;
    this.saveImageText = saveImageText;
    this.imagePager = imagePager;
    this.imagePagerText = imagePagerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the root is attached below when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_view_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewBigImageBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order listed, and id always holds the ID being checked, so the
    // error names the first absent view.
    missingId: {
      id = R.id.tv_save_big_image;
      TextView saveImageText = rootView.findViewById(id);
      if (saveImageText == null) {
        break missingId;
      }

      id = R.id.very_image_viewpager;
      ViewPager imagePager = rootView.findViewById(id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.very_image_viewpager_text;
      TextView imagePagerText = rootView.findViewById(id);
      if (imagePagerText == null) {
        break missingId;
      }

      return new ActivityViewBigImageBinding((RelativeLayout) rootView, saveImageText, imagePager,
          imagePagerText);
    }
    // getResourceName turns the numeric ID into a readable name of the form
    // package:id/very_image_viewpager for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
