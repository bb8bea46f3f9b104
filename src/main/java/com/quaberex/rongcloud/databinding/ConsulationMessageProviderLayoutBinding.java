/*
 * Inflates the consultation message provider layout and holds its LinearLayout root plus four
 * child views found by id. Both inflate methods end in bind, and bind can also wrap a view already
 * inflated from the same layout. bind looks the ids up in a fixed order and calls the private
 * constructor only once every lookup has succeeded, so a built instance never holds a null view.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;

public final class ConsulationMessageProviderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnTv;

  @NonNull
  public final ImageView ivRx;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvTip1;

  private ConsulationMessageProviderLayoutBinding(@NonNull LinearLayout root,
      @NonNull TextView btnTv, @NonNull ImageView ivRx, @NonNull RelativeLayout rlItem,
      @NonNull TextView tvTip1) {
    this.root = root;
    this.btnTv = btnTv;
    this.ivRx = ivRx;
    this.rlItem = rlItem;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConsulationMessageProviderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsulationMessageProviderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params suited to it;
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.consulation_message_provider_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsulationMessageProviderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnTv;
      TextView btnTv = rootView.findViewById(id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.iv_rx;
      ImageView ivRx = rootView.findViewById(id);
      if (ivRx == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = rootView.findViewById(id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a view whose top element is not a LinearLayout throws
      // ClassCastException here even when all four ids are found.
      return new ConsulationMessageProviderLayoutBinding((LinearLayout) rootView, btnTv, ivRx,
          rlItem, tvTip1);
    }
    // Reached only through a break, with id naming the first absent view: if btnTv is found but
    // iv_rx is not, the message names iv_rx and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
