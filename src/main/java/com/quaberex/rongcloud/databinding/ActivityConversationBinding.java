/*
 * Holds typed references to the views of the activity_conversation layout, whose root is a
 * LinearLayout. inflate creates the layout and delegates to bind, which resolves six views by ID
 * in order and builds the binding through the private constructor, throwing if any is absent.
 * Field names don't always follow the IDs: R.id.my_title is held in titleText, R.id.ll_endinquiry
 * in endInquiryLayout and R.id.conversation in conversationLayout.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;

public final class ActivityConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout conversationLayout;

  @NonNull
  public final RelativeLayout endInquiryLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout inquiryStatusLayout;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView statusText;

  private ActivityConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout conversationLayout, @NonNull RelativeLayout endInquiryLayout,
      @NonNull TextView titleText, @NonNull RelativeLayout inquiryStatusLayout,
      @NonNull TextView countDownText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.conversationLayout = conversationLayout;
    this.endInquiryLayout = endInquiryLayout;
    this.titleText = titleText;
    this.inquiryStatusLayout = inquiryStatusLayout;
    this.countDownText = countDownText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is inflated with no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching, when asked, is done by
    // addView below, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.conversation;
      // findViewById returns the type it is assigned to, so a view with this ID that is not a
      // FrameLayout throws ClassCastException at this assignment.
      FrameLayout conversationLayout = rootView.findViewById(id);
      if (conversationLayout == null) {
        break missingId;
      }

      id = R.id.ll_endinquiry;
      RelativeLayout endInquiryLayout = rootView.findViewById(id);
      if (endInquiryLayout == null) {
        break missingId;
      }

      id = R.id.my_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rl_inquery_status;
      RelativeLayout inquiryStatusLayout = rootView.findViewById(id);
      if (inquiryStatusLayout == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView countDownText = rootView.findViewById(id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws.
      return new ActivityConversationBinding((LinearLayout) rootView, conversationLayout,
          endInquiryLayout, titleText, inquiryStatusLayout, countDownText, statusText);
    }
    // Turns the numeric ID left in id by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
