/*
 * Wraps the baseui_loading_dialog_layout resource, carrying only its RelativeLayout root because
 * no child gets a field. inflate builds the tree and adds it to a parent only when asked, and bind
 * checks the root and casts it.
 */
package com.bralatec.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralatec.baseui.R;

public final class BaseuiLoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BaseuiLoadingDialogLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseuiLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseuiLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind expects
    // to be a RelativeLayout.
    View root = inflater.inflate(R.layout.baseui_loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseuiLoadingDialogLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is what rejects a null root. The cast below
    // throws ClassCastException for any root that is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BaseuiLoadingDialogLayoutBinding((RelativeLayout) rootView);
  }
}
