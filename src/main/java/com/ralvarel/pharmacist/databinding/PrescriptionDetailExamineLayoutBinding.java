/*
 * Binds the views of the prescription_detail_examine_layout resource to typed final fields, so
 * callers reach each view without doing their own lookups. Either inflate overload creates the
 * view tree and hands it to bind. bind can also wrap a tree that was inflated elsewhere. It looks
 * up all 36 required ids in a fixed order and passes the results to the private constructor. The
 * first id that is not found stops the lookup and raises a NullPointerException naming that id.
 * The root must be a FrameLayout, and getRoot returns that same instance.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;
import com.ralvarel.pharmacist.widget.herbal_flow.HerbalTagFlowLayout;
import com.bralatec.baseui.widget.CommonEmptyView;

/**
 * Holds one reference per required view. Every field is final and set once by the constructor, so
 * a binding never mixes views from two different inflations.
 */
public final class PrescriptionDetailExamineLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose FrameLayout return type matches the
     * cast done in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found under allow_no_tv and declared as a plain TextView, so any TextView subclass placed
     * there in the layout passes the typed assignment in bind.
     */
    @NonNull
    public final TextView allowNoTv;

    @NonNull
    public final TextView allowTv;

    /**
     * This field and the other AppCompatTextView fields need the view under their id to be an
     * AppCompatTextView or a subclass. Otherwise the assignment in bind throws ClassCastException
     * instead of the missing-id NullPointerException.
     */
    @NonNull
    public final AppCompatTextView checkTimeTv;

    @NonNull
    public final AppCompatTextView complainTv;

    /**
     * The tip and value text views have separate ids and both are required. A view whose
     * visibility is gone is still found by findViewById, so hiding one in the layout is fine, but
     * removing it breaks bind.
     */
    @NonNull
    public final AppCompatTextView decoctionMethodTipTv;

    @NonNull
    public final AppCompatTextView decoctionMethodTv;

    @NonNull
    public final AppCompatTextView diagnoseTipTv;

    @NonNull
    public final AppCompatTextView diagnoseTv;

    /**
     * Typed as a plain View, so the layout may use any view class under divider_line10. Only its
     * existence is checked.
     */
    @NonNull
    public final View dividerLine10;

    @NonNull
    public final View dividerLine2;

    @NonNull
    public final View dividerLine3;

    @NonNull
    public final AppCompatTextView doctorDeviceTipTv;

    @NonNull
    public final AppCompatTextView doctorDeviceTv;

    /**
     * Must be an ImageView, or a subclass of one, under doctor_sign_im.
     */
    @NonNull
    public final ImageView doctorSignIm;

    @NonNull
    public final AppCompatTextView doctorSignTv;

    @NonNull
    public final AppCompatTextView drugStoreTipTv;

    @NonNull
    public final AppCompatTextView drugStoreTv;

    @NonNull
    public final AppCompatTextView drugVisibleInfoTipTv;

    @NonNull
    public final AppCompatTextView drugVisibleInfoTv;

    /**
     * A ConstraintLayout under drugs_container. Views nested inside it are still found, because
     * findViewById searches the whole tree below the root.
     */
    @NonNull
    public final ConstraintLayout drugsContainer;

    /**
     * CommonEmptyView from the baseui library, bound from empty_view.
     */
    @NonNull
    public final CommonEmptyView emptyView;

    /**
     * HerbalTagFlowLayout from this app's widget package, found under herbal_flow_layout.
     */
    @NonNull
    public final HerbalTagFlowLayout herbalFlowLayout;

    @NonNull
    public final LinearLayout llAllow;

    /**
     * A RecyclerView under medicine_rv. The binding only stores it, so setting up its adapter and
     * layout manager is up to the caller.
     */
    @NonNull
    public final RecyclerView medicineRv;

    @NonNull
    public final AppCompatTextView orderNumberTipTv;

    @NonNull
    public final AppCompatTextView orderNumberTv;

    @NonNull
    public final AppCompatTextView patientInfoTv;

    @NonNull
    public final LinearLayout prescribeDetailContainer;

    @NonNull
    public final AppCompatTextView prescribePatientTipTv;

    @NonNull
    public final AppCompatTextView prescribePlanTipTv;

    @NonNull
    public final AppCompatTextView prescribePlanTv;

    /**
     * A second RecyclerView, under status_rv. Like medicineRv, it is stored here without any
     * configuration.
     */
    @NonNull
    public final RecyclerView statusRv;

    @NonNull
    public final AppCompatTextView statusTv;

    @NonNull
    public final AppCompatTextView usageTipTv;

    @NonNull
    public final AppCompatTextView usageTv;

    /**
     * Bound from the id literally named view. The field name matches that id, not the View type.
     */
    @NonNull
    public final View view;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null. The constructor itself performs no checks.
     */
    private PrescriptionDetailExamineLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView allowNoTv, @NonNull TextView allowTv,
            @NonNull AppCompatTextView checkTimeTv, @NonNull AppCompatTextView complainTv,
            @NonNull AppCompatTextView decoctionMethodTipTv,
            @NonNull AppCompatTextView decoctionMethodTv, @NonNull AppCompatTextView diagnoseTipTv,
            @NonNull AppCompatTextView diagnoseTv, @NonNull View dividerLine10,
            @NonNull View dividerLine2, @NonNull View dividerLine3,
            @NonNull AppCompatTextView doctorDeviceTipTv, @NonNull AppCompatTextView doctorDeviceTv,
            @NonNull ImageView doctorSignIm, @NonNull AppCompatTextView doctorSignTv,
            @NonNull AppCompatTextView drugStoreTipTv, @NonNull AppCompatTextView drugStoreTv,
            @NonNull AppCompatTextView drugVisibleInfoTipTv,
            @NonNull AppCompatTextView drugVisibleInfoTv,
            @NonNull ConstraintLayout drugsContainer, @NonNull CommonEmptyView emptyView,
            @NonNull HerbalTagFlowLayout herbalFlowLayout, @NonNull LinearLayout llAllow,
            @NonNull RecyclerView medicineRv, @NonNull AppCompatTextView orderNumberTipTv,
            @NonNull AppCompatTextView orderNumberTv, @NonNull AppCompatTextView patientInfoTv,
            @NonNull LinearLayout prescribeDetailContainer,
            @NonNull AppCompatTextView prescribePatientTipTv,
            @NonNull AppCompatTextView prescribePlanTipTv, @NonNull AppCompatTextView prescribePlanTv,
            @NonNull RecyclerView statusRv, @NonNull AppCompatTextView statusTv,
            @NonNull AppCompatTextView usageTipTv, @NonNull AppCompatTextView usageTv,
            @NonNull View view) {
        this.rootView = rootView;
        this.allowNoTv = allowNoTv;
        this.allowTv = allowTv;
        this.checkTimeTv = checkTimeTv;
        this.complainTv = complainTv;
        this.decoctionMethodTipTv = decoctionMethodTipTv;
        this.decoctionMethodTv = decoctionMethodTv;
        this.diagnoseTipTv = diagnoseTipTv;
        this.diagnoseTv = diagnoseTv;
        this.dividerLine10 = dividerLine10;
        this.dividerLine2 = dividerLine2;
        this.dividerLine3 = dividerLine3;
        this.doctorDeviceTipTv = doctorDeviceTipTv;
        this.doctorDeviceTv = doctorDeviceTv;
        this.doctorSignIm = doctorSignIm;
        this.doctorSignTv = doctorSignTv;
        this.drugStoreTipTv = drugStoreTipTv;
        this.drugStoreTv = drugStoreTv;
        this.drugVisibleInfoTipTv = drugVisibleInfoTipTv;
        this.drugVisibleInfoTv = drugVisibleInfoTv;
        this.drugsContainer = drugsContainer;
        this.emptyView = emptyView;
        this.herbalFlowLayout = herbalFlowLayout;
        this.llAllow = llAllow;
        this.medicineRv = medicineRv;
        this.orderNumberTipTv = orderNumberTipTv;
        this.orderNumberTv = orderNumberTv;
        this.patientInfoTv = patientInfoTv;
        this.prescribeDetailContainer = prescribeDetailContainer;
        this.prescribePatientTipTv = prescribePatientTipTv;
        this.prescribePlanTipTv = prescribePlanTipTv;
        this.prescribePlanTv = prescribePlanTv;
        this.statusRv = statusRv;
        this.statusTv = statusTv;
        this.usageTipTv = usageTipTv;
        this.usageTv = usageTv;
        this.view = view;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the root given to bind. When the binding was created through inflate, that is
        // the freshly inflated layout root.
        return rootView;
    }

    @NonNull
    public static PrescriptionDetailExamineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout_ attributes on the XML root element are not
        // turned into LayoutParams. Use the three-argument form when the container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrescriptionDetailExamineLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so that it builds LayoutParams for the
        // root from its XML attributes, and attaching is done by hand below. Inflating with attach
        // set to true would return the parent rather than the layout root, and bind's FrameLayout
        // cast would then apply to the wrong view.
        View root = inflater.inflate(R.layout.prescription_detail_examine_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if an id is missing the exception is thrown with the root
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static PrescriptionDetailExamineLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id before searching, so when a check breaks out of this block, id still
        // holds the id that failed. The return at the end of the block is reached only when all 36
        // views were found.
        missingId: {
            id = R.id.allow_no_tv;
            // findViewById checks the root and then its descendants, returning the first match. If
            // the layout reuses an id, the first view in that search is the one that gets bound.
            TextView allowNoTv = rootView.findViewById(id);
            if (allowNoTv == null) {
                break missingId;
            }

            id = R.id.allow_tv;
            TextView allowTv = rootView.findViewById(id);
            if (allowTv == null) {
                break missingId;
            }

            id = R.id.check_time_tv;
            AppCompatTextView checkTimeTv = rootView.findViewById(id);
            if (checkTimeTv == null) {
                break missingId;
            }

            id = R.id.complain_tv;
            AppCompatTextView complainTv = rootView.findViewById(id);
            if (complainTv == null) {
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

            // The lookup order follows the field order, not the position of views in the layout.
            // For example, if both divider_line10 and divider_line3 were absent, the error would
            // name divider_line10.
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

            id = R.id.doctor_sign_im;
            ImageView doctorSignIm = rootView.findViewById(id);
            if (doctorSignIm == null) {
                break missingId;
            }

            id = R.id.doctor_sign_tv;
            AppCompatTextView doctorSignTv = rootView.findViewById(id);
            if (doctorSignTv == null) {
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

            // A different flow layout class under this id would fail this typed assignment with
            // ClassCastException, not with the missing-id error.
            id = R.id.herbal_flow_layout;
            HerbalTagFlowLayout herbalFlowLayout = rootView.findViewById(id);
            if (herbalFlowLayout == null) {
                break missingId;
            }

            id = R.id.ll_allow;
            LinearLayout llAllow = rootView.findViewById(id);
            if (llAllow == null) {
                break missingId;
            }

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

            // This is the last of the 36 lookups. Once it passes, only the cast below can still
            // fail.
            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a FrameLayout,
            // for example a view inflated from another layout.
            return new PrescriptionDetailExamineLayoutBinding((FrameLayout) rootView, allowNoTv,
                    allowTv, checkTimeTv, complainTv, decoctionMethodTipTv, decoctionMethodTv,
                    diagnoseTipTv, diagnoseTv, dividerLine10, dividerLine2, dividerLine3,
                    doctorDeviceTipTv, doctorDeviceTv, doctorSignIm, doctorSignTv, drugStoreTipTv,
                    drugStoreTv, drugVisibleInfoTipTv, drugVisibleInfoTv, drugsContainer,
                    emptyView, herbalFlowLayout, llAllow, medicineRv, orderNumberTipTv, orderNumberTv,
                    patientInfoTv, prescribeDetailContainer, prescribePatientTipTv, prescribePlanTipTv,
                    prescribePlanTv, statusRv, statusTv, usageTipTv, usageTv, view);
        }
        // getResourceName returns the full package:type/entry name. If usage_tv were the first
        // view missing, the message would end in id/usage_tv after the package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, keeps bind's @NonNull return contract.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
