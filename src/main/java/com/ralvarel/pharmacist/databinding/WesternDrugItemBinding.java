/*
 * Binds the five AppCompatTextView children of western_drug_item to fields over its LinearLayout
 * root. The inflate overloads create the layout and call bind. bind checks the ids in a fixed
 * order and throws NullPointerException naming the first absent one. Because bind accepts any
 * already-inflated root, it can also wrap a view created by other code.
 */
package com.ralvarel.pharmacist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ralvarel.pharmacist.R;

public final class WesternDrugItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView countTv;

    @NonNull
    public final AppCompatTextView drugNameTv;

    @NonNull
    public final AppCompatTextView drugSpecTv;

    @NonNull
    public final AppCompatTextView drugUsageTv;

    /**
     * Must exist in the layout even when it is not shown, because bind treats every id as
     * required. A hidden view is still found by findViewById.
     */
    @NonNull
    public final AppCompatTextView lackPromptTv;

    private WesternDrugItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView countTv, @NonNull AppCompatTextView drugNameTv,
            @NonNull AppCompatTextView drugSpecTv, @NonNull AppCompatTextView drugUsageTv,
            @NonNull AppCompatTextView lackPromptTv) {
        this.rootView = rootView;
        this.countTv = countTv;
        this.drugNameTv = drugNameTv;
        this.drugSpecTv = drugSpecTv;
        this.drugUsageTv = drugUsageTv;
        this.lackPromptTv = lackPromptTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WesternDrugItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams, which
        // matters if the row is later added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WesternDrugItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so LayoutParams come from parent. The addView
        // below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.western_drug_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WesternDrugItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The order count_tv, drug_name_tv, drug_spec_tv, drug_usage_tv, lack_prompt_tv decides
        // which id is reported when several are missing. With both drug_spec_tv and lack_prompt_tv
        // absent, the error names drug_spec_tv.
        missingId: {
            id = R.id.count_tv;
            AppCompatTextView countTv = rootView.findViewById(id);
            if (countTv == null) {
                break missingId;
            }

            id = R.id.drug_name_tv;
            AppCompatTextView drugNameTv = rootView.findViewById(id);
            if (drugNameTv == null) {
                break missingId;
            }

            id = R.id.drug_spec_tv;
            AppCompatTextView drugSpecTv = rootView.findViewById(id);
            if (drugSpecTv == null) {
                break missingId;
            }

            id = R.id.drug_usage_tv;
            AppCompatTextView drugUsageTv = rootView.findViewById(id);
            if (drugUsageTv == null) {
                break missingId;
            }

            id = R.id.lack_prompt_tv;
            AppCompatTextView lackPromptTv = rootView.findViewById(id);
            if (lackPromptTv == null) {
                break missingId;
            }

            // Every argument has already been checked non-null. The cast requires a LinearLayout
            // root.
            return new WesternDrugItemBinding((LinearLayout) rootView, countTv, drugNameTv, drugSpecTv, drugUsageTv, lackPromptTv);
        }
        // Reached only through a break, so id still holds the id of the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
