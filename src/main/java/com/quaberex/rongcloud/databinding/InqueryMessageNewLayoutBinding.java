/*
 * Inflates the newer inquiry message layout, whose LinearLayout root holds an inner LinearLayout
 * and a RecyclerView that bind finds by id. Both inflate methods hand the new root to bind. bind
 * looks up ll_item first, then recyclerView, and builds an instance only when both are present.
 * Otherwise it throws with the name of the first missing id.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;

public final class InqueryMessageNewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RecyclerView recyclerView;

  private InqueryMessageNewLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout llItem,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.llItem = llItem;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InqueryMessageNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InqueryMessageNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater pick fitting layout params without attaching the view.
    View root = inflater.inflate(R.layout.inquery_message_new_layout, parent, false);
    // Attaching needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InqueryMessageNewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      // Reached only after ll_item was found, so a failure from here onward always names
      // recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout, or ClassCastException is thrown.
      return new InqueryMessageNewLayoutBinding((LinearLayout) rootView, llItem, recyclerView);
    }
    // id holds whichever of the two lookups failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
