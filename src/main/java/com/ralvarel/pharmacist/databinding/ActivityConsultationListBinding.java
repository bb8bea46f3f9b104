/*
 * Binds the activity_consultation_list layout to typed final fields, with its LinearLayout root
 * also serving as the container field. The inflate methods inflate without attaching, optionally
 * add the root to the given parent, and pass it to bind. bind looks up five child ids in order and
 * throws on the first one absent.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;
import com.ralvarel.pharmacist.widget.LazyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityConsultationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final RelativeLayout layoutHead;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvTitleDown;

  @NonNull
  public final LazyViewPager viewPager;

  private ActivityConsultationListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnFinish, @NonNull RelativeLayout layoutHead,
      @NonNull LinearLayout container, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView tvTitleDown, @NonNull LazyViewPager viewPager) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.layoutHead = layoutHead;
    this.container = container;
    this.magicIndicator = magicIndicator;
    this.tvTitleDown = tvTitleDown;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root by hand keeps the value passed to bind equal
    // to this layout's root even when a parent is given.
    View root = inflater.inflate(R.layout.activity_consultation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block turns every missing view into one exit, with id naming the view that
    // failed; the first null result wins, so later ids are never checked.
    missingId: {
      id = R.id.btn_finish;
      ImageView btnFinish = (ImageView) rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.layout_head;
      RelativeLayout layoutHead = (RelativeLayout) rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup or null check is needed; id still holds
      // R.id.layout_head here, but no break can occur before the next assignment.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_title_down;
      TextView tvTitleDown = (TextView) rootView.findViewById(id);
      if (tvTitleDown == null) {
        break missingId;
      }

      id = R.id.view_pager;
      LazyViewPager viewPager = (LazyViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityConsultationListBinding((LinearLayout) rootView, btnFinish, layoutHead,
          container, magicIndicator, tvTitleDown, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the failed id, for example ending in
    // "id/magic_indicator" when only the indicator is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
