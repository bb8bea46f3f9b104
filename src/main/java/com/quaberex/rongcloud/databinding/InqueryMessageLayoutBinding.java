/*
 * Inflates the inquiry message layout and binds a divider view, an inner LinearLayout, a photo
 * RecyclerView and a description TextView beneath a LinearLayout root. The inflate methods always
 * delegate to bind. bind checks the ids in the order line, ll_item, photoRv, tv_desc and stops at
 * the first one it cannot find. The private constructor runs only after all four lookups succeed,
 * so every public field of a returned instance is non-null.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;

public final class InqueryMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RecyclerView photoRv;

  @NonNull
  public final TextView tvDesc;

  private InqueryMessageLayoutBinding(@NonNull LinearLayout root, @NonNull View line,
      @NonNull LinearLayout llItem, @NonNull RecyclerView photoRv, @NonNull TextView tvDesc) {
    this.root = root;
    this.line = line;
    this.llItem = llItem;
    this.photoRv = photoRv;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InqueryMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InqueryMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below, if requested.
    View root = inflater.inflate(R.layout.inquery_message_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InqueryMessageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.line;
      // Typed as plain View, so a widget of any class with the id line passes this lookup.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.photoRv;
      RecyclerView photoRv = rootView.findViewById(id);
      if (photoRv == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast requires the inflated tree's top element to be a LinearLayout, or
      // ClassCastException is thrown.
      return new InqueryMessageLayoutBinding((LinearLayout) rootView, line, llItem, photoRv,
          tvDesc);
    }
    // Only a break reaches this point. If line and ll_item exist but photoRv does not, the message
    // names photoRv and tv_desc is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
