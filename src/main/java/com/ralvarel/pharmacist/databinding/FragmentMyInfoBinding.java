/*
 * Binds the personal info fragment layout: inflate builds the LinearLayout tree and bind looks up
 * thirteen child views by ID, covering the avatar, a refresh layout, a function RelativeLayout
 * with its RecyclerView, an automatic examine SwitchButton, and eight text views for the consult,
 * eve and reply numbers, job, name, pharmacy, rule tip and score. The views are exposed as final
 * fields; bind throws on the first view it cannot find, so no binding exists with some views
 * missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout functionLayout;

  @NonNull
  public final RecyclerView functionList;

  @NonNull
  public final SwitchButton automaticExamineSwitch;

  @NonNull
  public final TextView consultNumText;

  @NonNull
  public final TextView eveNumText;

  @NonNull
  public final TextView jobText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView pharmacyText;

  @NonNull
  public final TextView replyNumText;

  @NonNull
  public final TextView ruleTipText;

  @NonNull
  public final TextView scoreText;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private FragmentMyInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout functionLayout,
      @NonNull RecyclerView functionList, @NonNull SwitchButton automaticExamineSwitch,
      @NonNull TextView consultNumText, @NonNull TextView eveNumText, @NonNull TextView jobText,
      @NonNull TextView nameText, @NonNull TextView pharmacyText, @NonNull TextView replyNumText,
      @NonNull TextView ruleTipText, @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.refreshLayout = refreshLayout;
    this.functionLayout = functionLayout;
    this.functionList = functionList;
    this.automaticExamineSwitch = automaticExamineSwitch;
    this.consultNumText = consultNumText;
    this.eveNumText = eveNumText;
    this.jobText = jobText;
    this.nameText = nameText;
    this.pharmacyText = pharmacyText;
    this.replyNumText = replyNumText;
    this.ruleTipText = ruleTipText;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params during inflation; the explicit addView attaches the root
    // on request and needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInfoBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in the order of the fields; id is set before each, so a break leaves it
    // on the first missing view. If tv_pharmacy is absent, nine views are found and the message
    // names tv_pharmacy.
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The ID relativeLayout is exposed under the field name functionLayout, so code using this
      // binding must refer to the field name, not the ID.
      id = R.id.relativeLayout;
      RelativeLayout functionLayout = rootView.findViewById(id);
      if (functionLayout == null) {
        break missingId;
      }

      id = R.id.rv_function;
      RecyclerView functionList = rootView.findViewById(id);
      if (functionList == null) {
        break missingId;
      }

      // The found view is cast to the library's SwitchButton; a view of another class under this
      // ID throws ClassCastException rather than breaking out.
      id = R.id.switch_automatic_examine;
      SwitchButton automaticExamineSwitch = rootView.findViewById(id);
      if (automaticExamineSwitch == null) {
        break missingId;
      }

      id = R.id.tv_consult_num;
      TextView consultNumText = rootView.findViewById(id);
      if (consultNumText == null) {
        break missingId;
      }

      id = R.id.tv_eve_num;
      TextView eveNumText = rootView.findViewById(id);
      if (eveNumText == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView jobText = rootView.findViewById(id);
      if (jobText == null) {
        break missingId;
      }

      // tv_name and iv_avatar are also used by the user info layout; findViewById searches only
      // this root's subtree, so only this layout's views are bound.
      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_pharmacy;
      TextView pharmacyText = rootView.findViewById(id);
      if (pharmacyText == null) {
        break missingId;
      }

      id = R.id.tv_reply_num;
      TextView replyNumText = rootView.findViewById(id);
      if (replyNumText == null) {
        break missingId;
      }

      id = R.id.tv_rule_tip;
      TextView ruleTipText = rootView.findViewById(id);
      if (ruleTipText == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView scoreText = rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentMyInfoBinding((LinearLayout) rootView, avatar, refreshLayout,
          functionLayout, functionList, automaticExamineSwitch, consultNumText, eveNumText, jobText,
          nameText, pharmacyText, replyNumText, ruleTipText, scoreText);
    }
    // getResourceName resolves the first missing ID to a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
