/*
 * Binds a one-view layout: a ConstraintLayout root containing a single text view. bind finds that
 * view under tv_login_out and either returns a binding holding both views or throws a
 * NullPointerException naming the id. The inflate overloads just build the tree first.
 */
package com.quaberex.logincancellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaberex.logincancellation.R;

public final class ItemLoginOutViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLoginOut;

  private ItemLoginOutViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLoginOut) {
    this.rootView = rootView;
    this.tvLoginOut = tvLoginOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginOutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginOutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams; the root stays detached unless attachToParent
    // asks addView to attach it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_login_out_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginOutViewBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing it is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_login_out;
      TextView tvLoginOut = rootView.findViewById(id);
      if (tvLoginOut == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemLoginOutViewBinding((ConstraintLayout) rootView, tvLoginOut);
    }
    // Only one id is ever assigned, so the message always ends with :id/tv_login_out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
