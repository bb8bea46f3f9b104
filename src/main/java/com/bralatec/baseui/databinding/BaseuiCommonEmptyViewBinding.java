/*
 * Binds the two views of the baseui_common_empty_view resource, an icon ImageView and a title
 * TextView, placed into a container the caller supplies. inflate always attaches the content to
 * that parent and then binds against the parent itself. As a result, getRoot returns the caller's
 * container and the lookups search everything inside it.
 */
package com.bralatec.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralatec.baseui.R;

import java.util.Objects;

public final class BaseuiCommonEmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emptyViewIcon;

  @NonNull
  public final TextView emptyViewTitle;

  private BaseuiCommonEmptyViewBinding(@NonNull View rootView, @NonNull ImageView emptyViewIcon,
      @NonNull TextView emptyViewTitle) {
    this.rootView = rootView;
    this.emptyViewIcon = emptyViewIcon;
    this.emptyViewTitle = emptyViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseuiCommonEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no overload without a parent, and a null parent stops here with a
    // NullPointerException whose message is parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate adds the inflated content to parent, and its return value is not
    // kept.
    inflater.inflate(R.layout.baseui_common_empty_view, parent);
    // Binding the parent means both lookups search the whole container, not only the content just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static BaseuiCommonEmptyViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.empty_view_iv;
      ImageView emptyViewIcon = rootView.findViewById(id);
      if (emptyViewIcon == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      TextView emptyViewTitle = rootView.findViewById(id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      return new BaseuiCommonEmptyViewBinding(rootView, emptyViewIcon, emptyViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
