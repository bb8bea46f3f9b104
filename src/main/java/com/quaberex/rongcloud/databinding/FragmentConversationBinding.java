/*
 * Inflates the conversation fragment layout and binds five views under its LinearLayout root into
 * final public fields: a CommonEmptyView, a RecyclerView, a FrameLayout, a SmartRefreshLayout and
 * a TextView. Every path to an instance runs through bind. bind resolves the ids in the order
 * empty, recyclerView, rl_top, smartRefresh, title and calls the private constructor only when all
 * five are present. A missing id ends in a NullPointerException that names it, so this class and
 * the layout must change together when a view is renamed or removed.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralatec.baseui.widget.CommonEmptyView;

public final class FragmentConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CommonEmptyView empty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rlTop;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView title;

  private FragmentConversationBinding(@NonNull LinearLayout root,
      @NonNull CommonEmptyView empty, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout rlTop, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView title) {
    this.root = root;
    this.empty = empty;
    this.recyclerView = recyclerView;
    this.rlTop = rlTop;
    this.smartRefresh = smartRefresh;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build matching layout params without
    // adding the view yet.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty;
      // findViewById is generic, so the result goes straight into the library view type. A view
      // with this id but a different class fails with ClassCastException on this line, not with
      // the missing-view message.
      CommonEmptyView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_top;
      FrameLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so bind needs a view whose top element is a
      // LinearLayout.
      return new FragmentConversationBinding((LinearLayout) rootView, empty, recyclerView, rlTop,
          smartRefresh, title);
    }
    // Only a break reaches here. For example, if empty and recyclerView exist but rl_top does not,
    // id still holds rl_top, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
