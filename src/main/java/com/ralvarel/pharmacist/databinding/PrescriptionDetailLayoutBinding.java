/*
 * Binds the views of the prescription_detail_layout resource to typed final fields, so callers can
 * reach them without making their own findViewById calls. Both inflate overloads build the view
 * tree from R.layout.prescription_detail_layout and pass its root to bind. bind looks up each
 * required child by its R.id and stops at the first one that is absent; otherwise it hands every
 * view to the private constructor. A binding that is returned therefore holds a non-null reference
 * in every field, and getRoot returns the FrameLayout root. Every inflate or bind call creates a
 * new, independent instance, and nothing static is shared between instances.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;
import com.ralvarel.pharmacist.widget.herbal_flow.HerbalTagFlowLayout;
import com.bralatec.baseui.widget.CommonEmptyView;

/**
 * Each public field is final and is assigned once in the constructor, so one instance describes
 * exactly one view tree for its whole life. Inflating again produces a new instance with new views
 * and never updates an old one.
 */
public final class PrescriptionDetailLayoutBinding implements ViewBinding {
  /**
   * This is the root of the bound tree, cast to FrameLayout in bind. It is private and reached
   * only through getRoot, while every child view is a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the ConstraintLayout Barrier found under R.id.barrier. It is the first lookup in bind,
   * so a layout without it is reported before any other absent view.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * 查看更多配送信息
   */
  @NonNull
  public final AppCompatTextView checkMoreDistributeTv;

  /**
   * This is found under R.id.check_time_tv. bind fetches it right after check_more_distribute_tv,
   * so if both are absent, only check_more_distribute_tv appears in the exception.
   */
  @NonNull
  public final AppCompatTextView checkTimeTv;

  /**
   * This is the ConstraintLayout found under R.id.cl_price. The declared field type means the view
   * with this id must be a ConstraintLayout or a subclass; otherwise the assignment in bind throws
   * ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final ConstraintLayout clPrice;

  /**
   * 投诉
   */
  @NonNull
  public final AppCompatTextView complainTv;

  /**
   * 复制单号
   */
  @NonNull
  public final AppCompatTextView copyNumberTv;

  /**
   * 煎法：
   */
  @NonNull
  public final AppCompatTextView decoctionMethodTipTv;

  /**
   * This value view under R.id.decoction_method_tv pairs by name with decoctionMethodTipTv. bind
   * looks up the tip view first, so if both ids are absent, the tip id is the one reported.
   */
  @NonNull
  public final AppCompatTextView decoctionMethodTv;

  /**
   * 诊断：
   */
  @NonNull
  public final AppCompatTextView diagnoseTipTv;

  /**
   * This is found under R.id.diagnose_tv, which is looked up immediately after its tip view
   * diagnoseTipTv.
   */
  @NonNull
  public final AppCompatTextView diagnoseTv;

  /**
   * 配送方式：
   */
  @NonNull
  public final AppCompatTextView distributionModeTipTv;

  /**
   * This is found under R.id.distribution_mode_tv. Like every field here, it is non-null once bind
   * has returned, so callers need no null check.
   */
  @NonNull
  public final AppCompatTextView distributionModeTv;

  /**
   * This plain View is found under R.id.divider_line10. It is typed only as View, so any widget
   * with this id satisfies the lookup. It is fetched before divider_line2 because bind runs its
   * lookups in ascending name order, not in layout position.
   */
  @NonNull
  public final View dividerLine10;

  /**
   * This divider is found under R.id.divider_line2. Only its presence is required, with no type
   * constraint beyond View.
   */
  @NonNull
  public final View dividerLine2;

  /**
   * This divider is found under R.id.divider_line3. As with the other dividers, the binding only
   * holds the reference and changes nothing on it.
   */
  @NonNull
  public final View dividerLine3;

  /**
   * 分割线
   */
  @NonNull
  public final View dividerLine4;

  /**
   * 分割线
   */
  @NonNull
  public final View dividerLine5;

  /**
   * 分割线
   */
  @NonNull
  public final View dividerLine6;

  /**
   * 分割线
   */
  @NonNull
  public final View dividerLine7;

  /**
   * 开方设备：
   */
  @NonNull
  public final AppCompatTextView doctorDeviceTipTv;

  /**
   * This value view is found under R.id.doctor_device_tv and is looked up right after
   * doctor_device_tip_tv.
   */
  @NonNull
  public final AppCompatTextView doctorDeviceTv;

  /**
   * 药费：
   */
  @NonNull
  public final AppCompatTextView drugFeeTipTv;

  /**
   * This value view is found under R.id.drug_fee_tv and is paired by name with drugFeeTipTv.
   */
  @NonNull
  public final AppCompatTextView drugFeeTv;

  /**
   * This tip view is found under R.id.drug_store_tip_tv. It is the only drug-store view whose id
   * is reported if both drug-store ids are absent, because it is fetched first.
   */
  @NonNull
  public final AppCompatTextView drugStoreTipTv;

  /**
   * This value view is found under R.id.drug_store_tv.
   */
  @NonNull
  public final AppCompatTextView drugStoreTv;

  /**
   * 是否显示：
   */
  @NonNull
  public final AppCompatTextView drugVisibleInfoTipTv;

  /**
   * This value view is found under R.id.drug_visible_info_tv. It is fetched before drugs_container
   * because an underscore sorts before the letter s in the lookup order.
   */
  @NonNull
  public final AppCompatTextView drugVisibleInfoTv;

  /**
   * 药品容器
   */
  @NonNull
  public final ConstraintLayout drugsContainer;

  /**
   * 空界面
   */
  @NonNull
  public final CommonEmptyView emptyView;

  /**
   * 快递配送容器
   */
  @NonNull
  public final ConstraintLayout expressDistributionContainer;

  /**
   * 快递费：
   */
  @NonNull
  public final AppCompatTextView expressFeeTipTv;

  /**
   * This value view is found under R.id.express_fee_tv.
   */
  @NonNull
  public final AppCompatTextView expressFeeTv;

  /**
   * 快递单号：
   */
  @NonNull
  public final AppCompatTextView expressNumberTipTv;

  /**
   * This value view is found under R.id.express_number_tv and is paired by name with
   * expressNumberTipTv.
   */
  @NonNull
  public final AppCompatTextView expressNumberTv;

  /**
   * This is found under R.id.express_type_tv and has no matching tip view in this binding.
   */
  @NonNull
  public final AppCompatTextView expressTypeTv;

  /**
   * This is the custom HerbalTagFlowLayout found under R.id.herbal_flow_layout. The cast in bind
   * requires the layout to declare this widget class or a subclass of it at that id.
   */
  @NonNull
  public final HerbalTagFlowLayout herbalFlowLayout;

  /**
   * This is found under R.id.latest_express_info_tv and is looked up before
   * latest_express_time_tv.
   */
  @NonNull
  public final AppCompatTextView latestExpressInfoTv;

  /**
   * This is found under R.id.latest_express_time_tv.
   */
  @NonNull
  public final AppCompatTextView latestExpressTimeTv;

  /**
   * 医疗服务费：
   */
  @NonNull
  public final AppCompatTextView medicalServiceFeeTipTv;

  /**
   * This value view is found under R.id.medical_service_fee_tv and is fetched just before
   * medicine_rv.
   */
  @NonNull
  public final AppCompatTextView medicalServiceFeeTv;

  /**
   * This RecyclerView is found under R.id.medicine_rv. The binding sets no adapter or layout
   * manager on it, so whatever it lists is configured outside this class.
   */
  @NonNull
  public final RecyclerView medicineRv;

  /**
   * 订单号：
   */
  @NonNull
  public final AppCompatTextView orderNumberTipTv;

  /**
   * This value view is found under R.id.order_number_tv and is paired by name with
   * orderNumberTipTv.
   */
  @NonNull
  public final AppCompatTextView orderNumberTv;

  /**
   * 患者信息
   */
  @NonNull
  public final AppCompatTextView patientInfoTv;

  /**
   * 手机号：
   */
  @NonNull
  public final AppCompatTextView phoneTipTv;

  /**
   * This value view is found under R.id.phone_tv. phone_tip_tv is fetched first because "i" sorts
   * before "v".
   */
  @NonNull
  public final AppCompatTextView phoneTv;

  /**
   * 处方详情容器
   */
  @NonNull
  public final LinearLayout prescribeDetailContainer;

  /**
   * 患者：
   */
  @NonNull
  public final AppCompatTextView prescribePatientTipTv;

  /**
   * This tip view is found under R.id.prescribe_plan_tip_tv. It is fetched after
   * prescribe_patient_tip_tv and before prescribe_plan_tv.
   */
  @NonNull
  public final AppCompatTextView prescribePlanTipTv;

  /**
   * 处方方案
   */
  @NonNull
  public final AppCompatTextView prescribePlanTv;

  /**
   * 接收地址：
   */
  @NonNull
  public final AppCompatTextView receiveAddressTipTv;

  /**
   * This value view is found under R.id.receive_address_tv.
   */
  @NonNull
  public final AppCompatTextView receiveAddressTv;

  /**
   * 收货人：
   */
  @NonNull
  public final AppCompatTextView recipientsTipTv;

  /**
   * This value view is found under R.id.recipients_tv.
   */
  @NonNull
  public final AppCompatTextView recipientsTv;

  /**
   * 自送码：
   */
  @NonNull
  public final AppCompatTextView selfExpressCodeTipTv;

  /**
   * This value view is found under R.id.self_express_code_tv. It is fetched before
   * self_express_container, so when both are absent, this id is the one reported.
   */
  @NonNull
  public final AppCompatTextView selfExpressCodeTv;

  /**
   * 自送容器
   */
  @NonNull
  public final ConstraintLayout selfExpressContainer;

  /**
   * This is found under R.id.shipping_information_tip_tv and has no paired value field in this
   * binding.
   */
  @NonNull
  public final AppCompatTextView shippingInformationTipTv;

  /**
   * 状态recyclerview
   */
  @NonNull
  public final RecyclerView statusRv;

  /**
   * This is found under R.id.status_tv, which is looked up right after status_rv.
   */
  @NonNull
  public final AppCompatTextView statusTv;

  /**
   * 代煎费：
   */
  @NonNull
  public final AppCompatTextView takeBoilFeeTipTv;

  /**
   * This value view is found under R.id.take_boil_fee_tv.
   */
  @NonNull
  public final AppCompatTextView takeBoilFeeTv;

  /**
   * 取药地址：
   */
  @NonNull
  public final AppCompatTextView takeMedicineAddressTipTv;

  /**
   * This value view is found under R.id.take_medicine_address_tv.
   */
  @NonNull
  public final AppCompatTextView takeMedicineAddressTv;

  /**
   * 费用合计
   */
  @NonNull
  public final AppCompatTextView totalFeeTipTv;

  /**
   * This value view is found under R.id.total_fee_tv.
   */
  @NonNull
  public final AppCompatTextView totalFeeTv;

  /**
   * 用法：
   */
  @NonNull
  public final AppCompatTextView usageTipTv;

  /**
   * This value view is found under R.id.usage_tv. It is the last lookup in bind, so the
   * constructor runs only after it is found.
   */
  @NonNull
  public final AppCompatTextView usageTv;

  /**
   * This constructor is private and is called only from bind, after every lookup has returned
   * non-null. No instance can therefore exist with an unset view. Its parameters follow the same
   * order as the lookups and the constructor call, so adding a view means adding a field, a
   * parameter, an assignment, a lookup and a constructor argument in matching positions.
   */
  private PrescriptionDetailLayoutBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatTextView checkMoreDistributeTv, @NonNull AppCompatTextView checkTimeTv,
      @NonNull ConstraintLayout clPrice, @NonNull AppCompatTextView complainTv,
      @NonNull AppCompatTextView copyNumberTv, @NonNull AppCompatTextView decoctionMethodTipTv,
      @NonNull AppCompatTextView decoctionMethodTv, @NonNull AppCompatTextView diagnoseTipTv,
      @NonNull AppCompatTextView diagnoseTv, @NonNull AppCompatTextView distributionModeTipTv,
      @NonNull AppCompatTextView distributionModeTv, @NonNull View dividerLine10,
      @NonNull View dividerLine2, @NonNull View dividerLine3, @NonNull View dividerLine4,
      @NonNull View dividerLine5, @NonNull View dividerLine6, @NonNull View dividerLine7,
      @NonNull AppCompatTextView doctorDeviceTipTv, @NonNull AppCompatTextView doctorDeviceTv,
      @NonNull AppCompatTextView drugFeeTipTv, @NonNull AppCompatTextView drugFeeTv,
      @NonNull AppCompatTextView drugStoreTipTv, @NonNull AppCompatTextView drugStoreTv,
      @NonNull AppCompatTextView drugVisibleInfoTipTv,
      @NonNull AppCompatTextView drugVisibleInfoTv, @NonNull ConstraintLayout drugsContainer,
      @NonNull CommonEmptyView emptyView,
      @NonNull ConstraintLayout expressDistributionContainer,
      @NonNull AppCompatTextView expressFeeTipTv, @NonNull AppCompatTextView expressFeeTv,
      @NonNull AppCompatTextView expressNumberTipTv, @NonNull AppCompatTextView expressNumberTv,
      @NonNull AppCompatTextView expressTypeTv, @NonNull HerbalTagFlowLayout herbalFlowLayout,
      @NonNull AppCompatTextView latestExpressInfoTv,
      @NonNull AppCompatTextView latestExpressTimeTv,
      @NonNull AppCompatTextView medicalServiceFeeTipTv,
      @NonNull AppCompatTextView medicalServiceFeeTv, @NonNull RecyclerView medicineRv,
      @NonNull AppCompatTextView orderNumberTipTv, @NonNull AppCompatTextView orderNumberTv,
      @NonNull AppCompatTextView patientInfoTv, @NonNull AppCompatTextView phoneTipTv,
      @NonNull AppCompatTextView phoneTv, @NonNull LinearLayout prescribeDetailContainer,
      @NonNull AppCompatTextView prescribePatientTipTv,
      @NonNull AppCompatTextView prescribePlanTipTv, @NonNull AppCompatTextView prescribePlanTv,
      @NonNull AppCompatTextView receiveAddressTipTv,
      @NonNull AppCompatTextView receiveAddressTv, @NonNull AppCompatTextView recipientsTipTv,
      @NonNull AppCompatTextView recipientsTv, @NonNull AppCompatTextView selfExpressCodeTipTv,
      @NonNull AppCompatTextView selfExpressCodeTv,
      @NonNull ConstraintLayout selfExpressContainer,
      @NonNull AppCompatTextView shippingInformationTipTv, @NonNull RecyclerView statusRv,
      @NonNull AppCompatTextView statusTv, @NonNull AppCompatTextView takeBoilFeeTipTv,
      @NonNull AppCompatTextView takeBoilFeeTv,
      @NonNull AppCompatTextView takeMedicineAddressTipTv,
      @NonNull AppCompatTextView takeMedicineAddressTv,
      @NonNull AppCompatTextView totalFeeTipTv, @NonNull AppCompatTextView totalFeeTv,
      @NonNull AppCompatTextView usageTipTv, @NonNull AppCompatTextView usageTv) {
    // Assignments only; the constructor does no validation of its own, because bind has already
    // checked every argument.
    this.rootView = rootView;
    this.barrier = barrier;
    this.checkMoreDistributeTv = checkMoreDistributeTv;
    this.checkTimeTv = checkTimeTv;
    this.clPrice = clPrice;
    this.complainTv = complainTv;
    this.copyNumberTv = copyNumberTv;
    this.decoctionMethodTipTv = decoctionMethodTipTv;
    this.decoctionMethodTv = decoctionMethodTv;
    this.diagnoseTipTv = diagnoseTipTv;
    this.diagnoseTv = diagnoseTv;
    this.distributionModeTipTv = distributionModeTipTv;
    this.distributionModeTv = distributionModeTv;
    this.dividerLine10 = dividerLine10;
    this.dividerLine2 = dividerLine2;
    this.dividerLine3 = dividerLine3;
    this.dividerLine4 = dividerLine4;
    this.dividerLine5 = dividerLine5;
    this.dividerLine6 = dividerLine6;
    this.dividerLine7 = dividerLine7;
    this.doctorDeviceTipTv = doctorDeviceTipTv;
    this.doctorDeviceTv = doctorDeviceTv;
    this.drugFeeTipTv = drugFeeTipTv;
    this.drugFeeTv = drugFeeTv;
    this.drugStoreTipTv = drugStoreTipTv;
    this.drugStoreTv = drugStoreTv;
    this.drugVisibleInfoTipTv = drugVisibleInfoTipTv;
    this.drugVisibleInfoTv = drugVisibleInfoTv;
    this.drugsContainer = drugsContainer;
    this.emptyView = emptyView;
    this.expressDistributionContainer = expressDistributionContainer;
    this.expressFeeTipTv = expressFeeTipTv;
    this.expressFeeTv = expressFeeTv;
    this.expressNumberTipTv = expressNumberTipTv;
    this.expressNumberTv = expressNumberTv;
    this.expressTypeTv = expressTypeTv;
    this.herbalFlowLayout = herbalFlowLayout;
    this.latestExpressInfoTv = latestExpressInfoTv;
    this.latestExpressTimeTv = latestExpressTimeTv;
    this.medicalServiceFeeTipTv = medicalServiceFeeTipTv;
    this.medicalServiceFeeTv = medicalServiceFeeTv;
    this.medicineRv = medicineRv;
    this.orderNumberTipTv = orderNumberTipTv;
    this.orderNumberTv = orderNumberTv;
    this.patientInfoTv = patientInfoTv;
    this.phoneTipTv = phoneTipTv;
    this.phoneTv = phoneTv;
    this.prescribeDetailContainer = prescribeDetailContainer;
    this.prescribePatientTipTv = prescribePatientTipTv;
    this.prescribePlanTipTv = prescribePlanTipTv;
    this.prescribePlanTv = prescribePlanTv;
    this.receiveAddressTipTv = receiveAddressTipTv;
    this.receiveAddressTv = receiveAddressTv;
    this.recipientsTipTv = recipientsTipTv;
    this.recipientsTv = recipientsTv;
    this.selfExpressCodeTipTv = selfExpressCodeTipTv;
    this.selfExpressCodeTv = selfExpressCodeTv;
    this.selfExpressContainer = selfExpressContainer;
    this.shippingInformationTipTv = shippingInformationTipTv;
    this.statusRv = statusRv;
    this.statusTv = statusTv;
    this.takeBoilFeeTipTv = takeBoilFeeTipTv;
    this.takeBoilFeeTv = takeBoilFeeTv;
    this.takeMedicineAddressTipTv = takeMedicineAddressTipTv;
    this.takeMedicineAddressTv = takeMedicineAddressTv;
    this.totalFeeTipTv = totalFeeTipTv;
    this.totalFeeTv = totalFeeTv;
    this.usageTipTv = usageTipTv;
    this.usageTv = usageTv;
  }

  /**
   * This returns the FrameLayout that was passed to bind. For a binding built by
   * inflate(inflater), or with attachToParent false, this root is not yet in any window and the
   * caller must attach it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This passes a null parent, so the inflater creates no LayoutParams for the root. The root's
   * own layout_ attributes take effect only once it is added to a container that assigns params.
   */
  @NonNull
  public static PrescriptionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true. Otherwise
   * parent.addView throws NullPointerException after inflation has already succeeded.
   */
  @NonNull
  public static PrescriptionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than parent. A non-null parent still supplies LayoutParams for that root, and bind needs
    // this root, not the container, for its lookups and its FrameLayout cast.
    View root = inflater.inflate(R.layout.prescription_detail_layout, parent, false);
    // The root is attached here in a separate step, so the returned root is the same whether or
    // not attaching was requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * This looks up each required child of rootView by id and returns a binding when all are
   * present. findViewById searches rootView and its descendants. An absent view, or a view whose
   * type does not match its field, makes the call fail rather than return a partial binding.
   */
  @NonNull
  public static PrescriptionDetailLayoutBinding bind(@NonNull View rootView) {
    // The variable is declared outside the labeled block so that, after a break, it still holds
    // the id of the lookup that failed.
    int id;
    // The labeled block works like an early exit: any break jumps past the constructor call
    // straight to the error path below. For example, if check_time_tv is absent, the barrier and
    // check_more_distribute_tv lookups succeed, the third lookup returns null, and the exception
    // names check_time_tv.
    missingId: {
      // Each step first stores the id and then looks it up, and that order is what lets the error
      // path report the correct id.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.check_more_distribute_tv;
      AppCompatTextView checkMoreDistributeTv = rootView.findViewById(id);
      if (checkMoreDistributeTv == null) {
        break missingId;
      }

      id = R.id.check_time_tv;
      AppCompatTextView checkTimeTv = rootView.findViewById(id);
      if (checkTimeTv == null) {
        break missingId;
      }

      id = R.id.cl_price;
      ConstraintLayout clPrice = rootView.findViewById(id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.complain_tv;
      AppCompatTextView complainTv = rootView.findViewById(id);
      if (complainTv == null) {
        break missingId;
      }

      id = R.id.copy_number_tv;
      AppCompatTextView copyNumberTv = rootView.findViewById(id);
      if (copyNumberTv == null) {
        break missingId;
      }

      id = R.id.decoction_method_tip_tv;
      AppCompatTextView decoctionMethodTipTv = rootView.findViewById(id);
      if (decoctionMethodTipTv == null) {
        break missingId;
      }

      id = R.id.decoction_method_tv;
      AppCompatTextView decoctionMethodTv = rootView.findViewById(id);
      if (decoctionMethodTv == null) {
        break missingId;
      }

      id = R.id.diagnose_tip_tv;
      AppCompatTextView diagnoseTipTv = rootView.findViewById(id);
      if (diagnoseTipTv == null) {
        break missingId;
      }

      id = R.id.diagnose_tv;
      AppCompatTextView diagnoseTv = rootView.findViewById(id);
      if (diagnoseTv == null) {
        break missingId;
      }

      id = R.id.distribution_mode_tip_tv;
      AppCompatTextView distributionModeTipTv = rootView.findViewById(id);
      if (distributionModeTipTv == null) {
        break missingId;
      }

      id = R.id.distribution_mode_tv;
      AppCompatTextView distributionModeTv = rootView.findViewById(id);
      if (distributionModeTv == null) {
        break missingId;
      }

      // divider_line10 is looked up ahead of divider_line2 because the ids are processed in
      // ascending name order. Lexically, "1" sorts before "2".
      id = R.id.divider_line10;
      View dividerLine10 = rootView.findViewById(id);
      if (dividerLine10 == null) {
        break missingId;
      }

      id = R.id.divider_line2;
      View dividerLine2 = rootView.findViewById(id);
      if (dividerLine2 == null) {
        break missingId;
      }

      id = R.id.divider_line3;
      View dividerLine3 = rootView.findViewById(id);
      if (dividerLine3 == null) {
        break missingId;
      }

      id = R.id.divider_line4;
      View dividerLine4 = rootView.findViewById(id);
      if (dividerLine4 == null) {
        break missingId;
      }

      id = R.id.divider_line5;
      View dividerLine5 = rootView.findViewById(id);
      if (dividerLine5 == null) {
        break missingId;
      }

      id = R.id.divider_line6;
      View dividerLine6 = rootView.findViewById(id);
      if (dividerLine6 == null) {
        break missingId;
      }

      id = R.id.divider_line7;
      View dividerLine7 = rootView.findViewById(id);
      if (dividerLine7 == null) {
        break missingId;
      }

      id = R.id.doctor_device_tip_tv;
      AppCompatTextView doctorDeviceTipTv = rootView.findViewById(id);
      if (doctorDeviceTipTv == null) {
        break missingId;
      }

      id = R.id.doctor_device_tv;
      AppCompatTextView doctorDeviceTv = rootView.findViewById(id);
      if (doctorDeviceTv == null) {
        break missingId;
      }

      id = R.id.drug_fee_tip_tv;
      AppCompatTextView drugFeeTipTv = rootView.findViewById(id);
      if (drugFeeTipTv == null) {
        break missingId;
      }

      id = R.id.drug_fee_tv;
      AppCompatTextView drugFeeTv = rootView.findViewById(id);
      if (drugFeeTv == null) {
        break missingId;
      }

      id = R.id.drug_store_tip_tv;
      AppCompatTextView drugStoreTipTv = rootView.findViewById(id);
      if (drugStoreTipTv == null) {
        break missingId;
      }

      id = R.id.drug_store_tv;
      AppCompatTextView drugStoreTv = rootView.findViewById(id);
      if (drugStoreTv == null) {
        break missingId;
      }

      id = R.id.drug_visible_info_tip_tv;
      AppCompatTextView drugVisibleInfoTipTv = rootView.findViewById(id);
      if (drugVisibleInfoTipTv == null) {
        break missingId;
      }

      id = R.id.drug_visible_info_tv;
      AppCompatTextView drugVisibleInfoTv = rootView.findViewById(id);
      if (drugVisibleInfoTv == null) {
        break missingId;
      }

      // This is a ConstraintLayout lookup. A view with this id but a different type fails with
      // ClassCastException here instead of a missing-view error.
      id = R.id.drugs_container;
      ConstraintLayout drugsContainer = rootView.findViewById(id);
      if (drugsContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      CommonEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.express_distribution_container;
      ConstraintLayout expressDistributionContainer = rootView.findViewById(id);
      if (expressDistributionContainer == null) {
        break missingId;
      }

      id = R.id.express_fee_tip_tv;
      AppCompatTextView expressFeeTipTv = rootView.findViewById(id);
      if (expressFeeTipTv == null) {
        break missingId;
      }

      id = R.id.express_fee_tv;
      AppCompatTextView expressFeeTv = rootView.findViewById(id);
      if (expressFeeTv == null) {
        break missingId;
      }

      id = R.id.express_number_tip_tv;
      AppCompatTextView expressNumberTipTv = rootView.findViewById(id);
      if (expressNumberTipTv == null) {
        break missingId;
      }

      id = R.id.express_number_tv;
      AppCompatTextView expressNumberTv = rootView.findViewById(id);
      if (expressNumberTv == null) {
        break missingId;
      }

      id = R.id.express_type_tv;
      AppCompatTextView expressTypeTv = rootView.findViewById(id);
      if (expressTypeTv == null) {
        break missingId;
      }

      id = R.id.herbal_flow_layout;
      HerbalTagFlowLayout herbalFlowLayout = rootView.findViewById(id);
      if (herbalFlowLayout == null) {
        break missingId;
      }

      id = R.id.latest_express_info_tv;
      AppCompatTextView latestExpressInfoTv = rootView.findViewById(id);
      if (latestExpressInfoTv == null) {
        break missingId;
      }

      id = R.id.latest_express_time_tv;
      AppCompatTextView latestExpressTimeTv = rootView.findViewById(id);
      if (latestExpressTimeTv == null) {
        break missingId;
      }

      id = R.id.medical_service_fee_tip_tv;
      AppCompatTextView medicalServiceFeeTipTv = rootView.findViewById(id);
      if (medicalServiceFeeTipTv == null) {
        break missingId;
      }

      id = R.id.medical_service_fee_tv;
      AppCompatTextView medicalServiceFeeTv = rootView.findViewById(id);
      if (medicalServiceFeeTv == null) {
        break missingId;
      }

      // This RecyclerView lookup and the one for status_rv below are matched by id only; neither
      // is configured here.
      id = R.id.medicine_rv;
      RecyclerView medicineRv = rootView.findViewById(id);
      if (medicineRv == null) {
        break missingId;
      }

      id = R.id.order_number_tip_tv;
      AppCompatTextView orderNumberTipTv = rootView.findViewById(id);
      if (orderNumberTipTv == null) {
        break missingId;
      }

      id = R.id.order_number_tv;
      AppCompatTextView orderNumberTv = rootView.findViewById(id);
      if (orderNumberTv == null) {
        break missingId;
      }

      id = R.id.patient_info_tv;
      AppCompatTextView patientInfoTv = rootView.findViewById(id);
      if (patientInfoTv == null) {
        break missingId;
      }

      id = R.id.phone_tip_tv;
      AppCompatTextView phoneTipTv = rootView.findViewById(id);
      if (phoneTipTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      AppCompatTextView phoneTv = rootView.findViewById(id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.prescribe_detail_container;
      LinearLayout prescribeDetailContainer = rootView.findViewById(id);
      if (prescribeDetailContainer == null) {
        break missingId;
      }

      id = R.id.prescribe_patient_tip_tv;
      AppCompatTextView prescribePatientTipTv = rootView.findViewById(id);
      if (prescribePatientTipTv == null) {
        break missingId;
      }

      id = R.id.prescribe_plan_tip_tv;
      AppCompatTextView prescribePlanTipTv = rootView.findViewById(id);
      if (prescribePlanTipTv == null) {
        break missingId;
      }

      id = R.id.prescribe_plan_tv;
      AppCompatTextView prescribePlanTv = rootView.findViewById(id);
      if (prescribePlanTv == null) {
        break missingId;
      }

      id = R.id.receive_address_tip_tv;
      AppCompatTextView receiveAddressTipTv = rootView.findViewById(id);
      if (receiveAddressTipTv == null) {
        break missingId;
      }

      id = R.id.receive_address_tv;
      AppCompatTextView receiveAddressTv = rootView.findViewById(id);
      if (receiveAddressTv == null) {
        break missingId;
      }

      id = R.id.recipients_tip_tv;
      AppCompatTextView recipientsTipTv = rootView.findViewById(id);
      if (recipientsTipTv == null) {
        break missingId;
      }

      id = R.id.recipients_tv;
      AppCompatTextView recipientsTv = rootView.findViewById(id);
      if (recipientsTv == null) {
        break missingId;
      }

      id = R.id.self_express_code_tip_tv;
      AppCompatTextView selfExpressCodeTipTv = rootView.findViewById(id);
      if (selfExpressCodeTipTv == null) {
        break missingId;
      }

      id = R.id.self_express_code_tv;
      AppCompatTextView selfExpressCodeTv = rootView.findViewById(id);
      if (selfExpressCodeTv == null) {
        break missingId;
      }

      id = R.id.self_express_container;
      ConstraintLayout selfExpressContainer = rootView.findViewById(id);
      if (selfExpressContainer == null) {
        break missingId;
      }

      id = R.id.shipping_information_tip_tv;
      AppCompatTextView shippingInformationTipTv = rootView.findViewById(id);
      if (shippingInformationTipTv == null) {
        break missingId;
      }

      // Lookup order is also the reporting order, so a layout lacking several views only ever
      // reports the first of them in this sequence.
      id = R.id.status_rv;
      RecyclerView statusRv = rootView.findViewById(id);
      if (statusRv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      AppCompatTextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.take_boil_fee_tip_tv;
      AppCompatTextView takeBoilFeeTipTv = rootView.findViewById(id);
      if (takeBoilFeeTipTv == null) {
        break missingId;
      }

      id = R.id.take_boil_fee_tv;
      AppCompatTextView takeBoilFeeTv = rootView.findViewById(id);
      if (takeBoilFeeTv == null) {
        break missingId;
      }

      id = R.id.take_medicine_address_tip_tv;
      AppCompatTextView takeMedicineAddressTipTv = rootView.findViewById(id);
      if (takeMedicineAddressTipTv == null) {
        break missingId;
      }

      id = R.id.take_medicine_address_tv;
      AppCompatTextView takeMedicineAddressTv = rootView.findViewById(id);
      if (takeMedicineAddressTv == null) {
        break missingId;
      }

      id = R.id.total_fee_tip_tv;
      AppCompatTextView totalFeeTipTv = rootView.findViewById(id);
      if (totalFeeTipTv == null) {
        break missingId;
      }

      id = R.id.total_fee_tv;
      AppCompatTextView totalFeeTv = rootView.findViewById(id);
      if (totalFeeTv == null) {
        break missingId;
      }

      id = R.id.usage_tip_tv;
      AppCompatTextView usageTipTv = rootView.findViewById(id);
      if (usageTipTv == null) {
        break missingId;
      }

      id = R.id.usage_tv;
      AppCompatTextView usageTv = rootView.findViewById(id);
      if (usageTv == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root itself is cast to FrameLayout last, so a
      // layout with a different root type first passes every child lookup and then throws
      // ClassCastException.
      return new PrescriptionDetailLayoutBinding((FrameLayout) rootView, barrier,
          checkMoreDistributeTv, checkTimeTv, clPrice, complainTv, copyNumberTv, decoctionMethodTipTv,
          decoctionMethodTv, diagnoseTipTv, diagnoseTv, distributionModeTipTv, distributionModeTv,
          dividerLine10, dividerLine2, dividerLine3, dividerLine4, dividerLine5, dividerLine6,
          dividerLine7, doctorDeviceTipTv, doctorDeviceTv, drugFeeTipTv, drugFeeTv, drugStoreTipTv,
          drugStoreTv, drugVisibleInfoTipTv, drugVisibleInfoTv, drugsContainer, emptyView,
          expressDistributionContainer, expressFeeTipTv, expressFeeTv, expressNumberTipTv,
          expressNumberTv, expressTypeTv, herbalFlowLayout, latestExpressInfoTv,
          latestExpressTimeTv, medicalServiceFeeTipTv, medicalServiceFeeTv, medicineRv,
          orderNumberTipTv, orderNumberTv, patientInfoTv, phoneTipTv, phoneTv, prescribeDetailContainer,
          prescribePatientTipTv, prescribePlanTipTv, prescribePlanTv, receiveAddressTipTv,
          receiveAddressTv, recipientsTipTv, recipientsTv, selfExpressCodeTipTv, selfExpressCodeTv,
          selfExpressContainer, shippingInformationTipTv, statusRv, statusTv, takeBoilFeeTipTv,
          takeBoilFeeTv, takeMedicineAddressTipTv, takeMedicineAddressTv, totalFeeTipTv, totalFeeTv,
          usageTipTv, usageTv);
    }
    // Reached only through a break, where id still holds the failing lookup's id. getResourceName
    // turns it into the package:type/entry form, which is clearer to read than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException message ends with that resource name, for example ending in
    // id/check_time_tv in the case traced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
