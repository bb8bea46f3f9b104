/*
 * Binds the views of the herbal tag flow layout to typed fields so callers reach them without
 * their own lookups. Unlike the item bindings, the root here is not the layout's own top view.
 * inflateInto inflates the layout straight into the given parent and then runs bind on that
 * parent, so getRoot returns the parent and every field is found beneath it. bind checks six ids
 * in a fixed order and either builds the binding from all six or throws for the first one absent,
 * so an instance never holds a null field.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;
import com.ralvarel.pharmacist.widget.herbal_flow.MyNestedScrollView;

import java.util.Objects;

public final class HerbalTagFlowLayoutBinding implements ViewBinding {
  /**
   * The view that bind was called on; after inflateInto this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MyNestedScrollView hsvTagContent;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final LinearLayout llTagLayout;

  @NonNull
  public final RelativeLayout rlShowMore;

  @NonNull
  public final TextView tvTotalNum;

  private HerbalTagFlowLayoutBinding(@NonNull View rootView,
      @NonNull MyNestedScrollView hsvTagContent, @NonNull ImageView ivExpand,
      @NonNull LinearLayout llExpand, @NonNull LinearLayout llTagLayout,
      @NonNull RelativeLayout rlShowMore, @NonNull TextView tvTotalNum) {
    this.rootView = rootView;
    this.hsvTagContent = hsvTagContent;
    this.ivExpand = ivExpand;
    this.llExpand = llExpand;
    this.llTagLayout = llTagLayout;
    this.rlShowMore = rlShowMore;
    this.tvTotalNum = tvTotalNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HerbalTagFlowLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hsv_tag_content;
      MyNestedScrollView hsvTagContent = rootView.findViewById(id);
      if (hsvTagContent == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = rootView.findViewById(id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.ll_tag_layout;
      LinearLayout llTagLayout = rootView.findViewById(id);
      if (llTagLayout == null) {
        break missingId;
      }

      id = R.id.rl_show_more;
      RelativeLayout rlShowMore = rootView.findViewById(id);
      if (rlShowMore == null) {
        break missingId;
      }

      id = R.id.tv_total_num;
      TextView tvTotalNum = rootView.findViewById(id);
      if (tvTotalNum == null) {
        break missingId;
      }

      return new HerbalTagFlowLayoutBinding(rootView, hsvTagContent, ivExpand, llExpand, llTagLayout,
          rlShowMore, tvTotalNum);
    }
    // Turns the numeric id into its full resource name, so the exception message says which view
    // the layout lacks instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HerbalTagFlowLayoutBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup into) {
    Objects.requireNonNull(into, "parent");
    // A non-null root with no attach flag attaches the inflated views to into, which is why bind
    // can then find them under into.
    inflater.inflate(R.layout.herbal_tag_flow_layout, into);
    return bind(into);
  }
}
