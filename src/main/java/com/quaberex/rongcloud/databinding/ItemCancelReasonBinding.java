/*
 * Inflates the cancel-reason list item and binds its CheckBox, found by id chk_un_answer, under a
 * ConstraintLayout root. The inflate methods defer to bind. bind throws with the checkbox's
 * resource name when it cannot find that view and otherwise builds the instance.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;

public final class ItemCancelReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox chkUnAnswer;

  private ItemCancelReasonBinding(@NonNull ConstraintLayout root, @NonNull CheckBox chkUnAnswer) {
    this.root = root;
    this.chkUnAnswer = chkUnAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; the view is not attached here.
    View root = inflater.inflate(R.layout.item_cancel_reason, parent, false);
    // Attaching calls addView on parent, so a null parent with attachToParent true fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCancelReasonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lone lookup, so chk_un_answer is the only id a failure can report.
      id = R.id.chk_un_answer;
      CheckBox chkUnAnswer = rootView.findViewById(id);
      if (chkUnAnswer == null) {
        break missingId;
      }

      // This root is a ConstraintLayout, not a LinearLayout; a view of another class makes the
      // cast throw.
      return new ItemCancelReasonBinding((ConstraintLayout) rootView, chkUnAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
