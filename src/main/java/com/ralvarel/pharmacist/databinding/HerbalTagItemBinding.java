/*
 * Wraps one herbal tag item layout, whose root is a LinearLayout, and exposes its three text views
 * as fields. Callers either inflate a fresh item, optionally adding it to a parent, or bind an
 * item view they already have. Both paths end in bind, which checks the text view ids in order and
 * throws on the first one missing.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;

public final class HerbalTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvGrammers;

  @NonNull
  public final TextView tvHerbalName;

  @NonNull
  public final TextView tvIsLack;

  private HerbalTagItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView tvGrammers, @NonNull TextView tvHerbalName, @NonNull TextView tvIsLack) {
    this.rootView = rootView;
    this.container = container;
    this.tvGrammers = tvGrammers;
    this.tvHerbalName = tvHerbalName;
    this.tvIsLack = tvIsLack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HerbalTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HerbalTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view; the add happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.herbal_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HerbalTagItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_grammers;
      TextView tvGrammers = rootView.findViewById(id);
      if (tvGrammers == null) {
        break missingId;
      }

      id = R.id.tv_herbalName;
      TextView tvHerbalName = rootView.findViewById(id);
      if (tvHerbalName == null) {
        break missingId;
      }

      id = R.id.tv_isLack;
      TextView tvIsLack = rootView.findViewById(id);
      if (tvIsLack == null) {
        break missingId;
      }

      return new HerbalTagItemBinding((LinearLayout) rootView, container, tvGrammers, tvHerbalName,
          tvIsLack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
