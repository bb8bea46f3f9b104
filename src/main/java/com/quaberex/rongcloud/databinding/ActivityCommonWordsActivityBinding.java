/*
 * Gives typed, final references to the views of the activity_common_words_activity layout. Both
 * inflate overloads create the layout and hand its root to bind, which looks up eight views by ID
 * in a fixed order and passes them, with the root, to the private constructor. bind also accepts a
 * tree inflated elsewhere and throws rather than return a binding with any view missing, so each
 * public field of a result is non-null.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;

public final class ActivityCommonWordsActivityBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, whose return type narrows the ViewBinding root to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctCommon;

  @NonNull
  public final ConstraintLayout ctWelcome;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  private ActivityCommonWordsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctCommon, @NonNull ConstraintLayout ctWelcome,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvDesc,
      @NonNull TextView tvDesc2, @NonNull View viewLine, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.ctCommon = ctCommon;
    this.ctWelcome = ctWelcome;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvDesc = tvDesc;
    this.tvDesc2 = tvDesc2;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWordsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params can be built for the root from a parent, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWordsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching: parent is used only to build the root's
    // layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_common_words_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWordsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.ct_common;
      ConstraintLayout ctCommon = rootView.findViewById(id);
      if (ctCommon == null) {
        break missingId;
      }

      id = R.id.ct_welcome;
      ConstraintLayout ctWelcome = rootView.findViewById(id);
      if (ctWelcome == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = rootView.findViewById(id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a tree whose root is another type throws
      // ClassCastException.
      return new ActivityCommonWordsActivityBinding((ConstraintLayout) rootView, ctCommon,
          ctWelcome, tv1, tv2, tvDesc, tvDesc2, viewLine, viewLine2);
    }
    // id holds the ID of the lookup that came back null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
