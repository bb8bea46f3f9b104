/*
 * Binds the views of the item_my_conversation_list layout to typed fields, so callers can reach
 * them without their own lookups. Either inflate overload builds the layout and hands its root to
 * bind, and bind can also wrap a view inflated elsewhere. bind finds each required child by id and
 * builds the holder. Every field is set once at construction. The first child missing in lookup
 * order stops binding with a NullPointerException that names that id.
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

public final class ItemMyConversationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView inqueryStatus;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView lastTalk;

  @NonNull
  public final TextView myRcConversationTime;

  @NonNull
  public final TextView myRcConversationTitle;

  @NonNull
  public final LinearLayout myRcLayout;

  /**
   * This field is not looked up by id: bind casts the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvNumUnread;

  private ItemMyConversationListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView inqueryStatus, @NonNull ImageView ivIcon, @NonNull TextView lastTalk,
      @NonNull TextView myRcConversationTime, @NonNull TextView myRcConversationTitle,
      @NonNull LinearLayout myRcLayout, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvNumUnread) {
    this.rootView = rootView;
    this.inqueryStatus = inqueryStatus;
    this.ivIcon = ivIcon;
    this.lastTalk = lastTalk;
    this.myRcConversationTime = myRcConversationTime;
    this.myRcConversationTitle = myRcConversationTitle;
    this.myRcLayout = myRcLayout;
    this.rootLayout = rootLayout;
    this.tvNumUnread = tvNumUnread;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflater gets no parent here, so it cannot create layout parameters for the root from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses the parent only for layout parameters, and the
    // addView below attaches the root only when asked. Passing attachToParent true therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_my_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyConversationListBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.inquery_status;
      TextView inqueryStatus = rootView.findViewById(id);
      if (inqueryStatus == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lastTalk;
      TextView lastTalk = rootView.findViewById(id);
      if (lastTalk == null) {
        break missingId;
      }

      id = R.id.my_rc_conversation_time;
      TextView myRcConversationTime = rootView.findViewById(id);
      if (myRcConversationTime == null) {
        break missingId;
      }

      id = R.id.my_rc_conversation_title;
      TextView myRcConversationTitle = rootView.findViewById(id);
      if (myRcConversationTitle == null) {
        break missingId;
      }

      id = R.id.my_rc_layout;
      LinearLayout myRcLayout = rootView.findViewById(id);
      if (myRcLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout fails here
      // with ClassCastException, before tv_num_unread is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_num_unread;
      TextView tvNumUnread = rootView.findViewById(id);
      if (tvNumUnread == null) {
        break missingId;
      }

      return new ItemMyConversationListBinding((RelativeLayout) rootView, inqueryStatus, ivIcon,
          lastTalk, myRcConversationTime, myRcConversationTitle, myRcLayout, rootLayout,
          tvNumUnread);
    }
    // getResourceName gives the full package:type/entry name rather than a bare integer. For
    // example, a missing lastTalk view is reported by a name ending in id/lastTalk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
