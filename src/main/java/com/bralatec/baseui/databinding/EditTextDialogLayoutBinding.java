/*
 * Binds the edit_text_dialog_layout resource: a LinearLayout root holding a title TextView, an
 * EditText and two TextViews under the bt_cancel and bt_confirm ids. inflate builds the tree
 * without attaching it unless asked. bind then finds the four children by id in a fixed order and
 * returns a binding only when all are present. Callers reach the views through the final public
 * fields for as long as they keep the binding.
 */
package com.bralatec.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralatec.baseui.R;

public final class EditTextDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is held as a TextView, and the lookup assigns whatever view carries bt_cancel to that
   * type. A view of an unrelated class with this id fails with ClassCastException rather than with
   * the missing-view error.
   */
  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvTitle;

  private EditTextDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView btConfirm, @NonNull EditText etContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.etContent = etContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the LinearLayout root that bind needs, and
    // attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.edit_text_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // For example, if bt_cancel exists but bt_confirm does not, id holds R.id.bt_confirm when
      // the block is left and the exception names bt_confirm. In that case et_content and tv_title
      // are never searched.
      id = R.id.bt_cancel;
      TextView btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      TextView btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      // tv_title is the same id that the base activity layout binds. Each binding searches only
      // its own root, so the two do not clash.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EditTextDialogLayoutBinding((LinearLayout) rootView, btCancel, btConfirm, etContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
