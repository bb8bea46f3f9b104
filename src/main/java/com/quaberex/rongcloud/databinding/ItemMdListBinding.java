/*
 * Inflates the medicine list item layout and binds six child views under its LinearLayout root:
 * four TextViews, one ImageView and a plain divider View. Both inflate methods route through bind,
 * as can a caller holding a view from the same layout. bind looks the ids up in a fixed order,
 * from tv_medicine_count through viewline, and stops at the first absent one. The private
 * constructor receives all six views at once, so a returned instance has every field set, and none
 * can be reassigned.
 */
package com.quaberex.rongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaberex.rongcloud.R;

public final class ItemMdListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvMedicineCount;

  @NonNull
  public final TextView tvMedicineFormat;

  @NonNull
  public final TextView tvMedicineName;

  @NonNull
  public final ImageView tvMedicinePic;

  @NonNull
  public final TextView tvMedicinePrice;

  @NonNull
  public final View viewLine;

  private ItemMdListBinding(@NonNull LinearLayout root, @NonNull TextView tvMedicineCount,
      @NonNull TextView tvMedicineFormat, @NonNull TextView tvMedicineName,
      @NonNull ImageView tvMedicinePic, @NonNull TextView tvMedicinePrice,
      @NonNull View viewLine) {
    this.root = root;
    this.tvMedicineCount = tvMedicineCount;
    this.tvMedicineFormat = tvMedicineFormat;
    this.tvMedicineName = tvMedicineName;
    this.tvMedicinePic = tvMedicinePic;
    this.tvMedicinePrice = tvMedicinePrice;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMdListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater assign layout params; attaching is a separate, optional step.
    View root = inflater.inflate(R.layout.item_md_list, parent, false);
    // Attaching requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMdListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_medicine_count;
      TextView tvMedicineCount = rootView.findViewById(id);
      if (tvMedicineCount == null) {
        break missingId;
      }

      id = R.id.tv_medicine_format;
      TextView tvMedicineFormat = rootView.findViewById(id);
      if (tvMedicineFormat == null) {
        break missingId;
      }

      id = R.id.tv_medicine_name;
      TextView tvMedicineName = rootView.findViewById(id);
      if (tvMedicineName == null) {
        break missingId;
      }

      // The lookup result is assigned to ImageView, so a view with this id that is not an
      // ImageView throws ClassCastException on this line.
      id = R.id.tv_medicine_pic;
      ImageView tvMedicinePic = rootView.findViewById(id);
      if (tvMedicinePic == null) {
        break missingId;
      }

      id = R.id.tv_medicine_price;
      TextView tvMedicinePrice = rootView.findViewById(id);
      if (tvMedicinePrice == null) {
        break missingId;
      }

      // The resource id is viewline in lower case, while the field is viewLine. Renaming one does
      // not rename the other, and a mismatch surfaces as the missing-view exception below.
      id = R.id.viewline;
      // Typed as plain View, so a widget of any class carrying this id is accepted.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The constructor arguments follow the field order, and the root must be a LinearLayout for
      // the cast to succeed.
      return new ItemMdListBinding((LinearLayout) rootView, tvMedicineCount, tvMedicineFormat,
          tvMedicineName, tvMedicinePic, tvMedicinePrice, viewLine);
    }
    // Reached only through a break. If the first four lookups succeed but tv_medicine_price is
    // absent, id holds that id, the message names it, and viewline is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
