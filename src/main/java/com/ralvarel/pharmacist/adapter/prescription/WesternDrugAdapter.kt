/*
 * Lists prescribed medicines with name, spec, quantity and a usage line, and shows quantities
 * above the overdose limit in red. setData replaces the list and redraws it, and getData hands
 * back the adapter's own backing list. The constructor flag decides whether rows show a prompt for
 * medicines the pharmacy cannot supply.
 */
package com.ralvarel.pharmacist.adapter.prescription

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.databinding.WesternDrugItemBinding
import com.ralvarel.pharmacist.model.MedicineBean
import com.bralatec.baseui.viewbinding.BindingViewHolder
import com.bralatec.baseui.viewbinding.getViewHolder

/**
 * When isPrescriptionDetail is true, lackPromptTv is never touched, so it keeps the visibility its
 * layout gives it.
 */
class WesternDrugAdapter(private val isPrescriptionDetail: Boolean) :
    RecyclerView.Adapter<BindingViewHolder<WesternDrugItemBinding>>() {
    private val data: MutableList<MedicineBean> = mutableListOf()

    override fun getItemCount(): Int {
        return if (data.isNullOrEmpty()) 0 else data.size
    }

    fun setData(list: List<MedicineBean>) {
        this.data.clear()
        this.data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list rather than a copy, so a later setData changes what earlier
     * callers hold.
     */
    fun getData(): List<MedicineBean> {
        return this.data
    }

    override fun onBindViewHolder(holder: BindingViewHolder<WesternDrugItemBinding>, position: Int) {
        val bean = data[position]
        // Falls back to the base medicine name only when the pharmacy's name is empty.
        if (bean.pharmacyMedicineName.isNotEmpty()) {
            holder.binding.drugNameTv.text = bean.pharmacyMedicineName
        } else {
            holder.binding.drugNameTv.text = bean.baseMedicineName
        }
        holder.binding.drugSpecTv.text = "(${bean.medicineSpecification})"
        holder.binding.countTv.text = "${bean.medicineCount}${bean.unit}"
        //大于超剂量标记为红色
        if (bean.overdose.isNotBlank()) {
            // overdose is parsed as an Int; for example, count 5 with overdose "3" turns red, and
            // count 3 stays black.
            if (bean.medicineCount > bean.overdose.toInt()) {
                holder.binding.countTv.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.countTv.context,
                        R.color.app_color_red3
                    )
                )
            } else {
                holder.binding.countTv.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.countTv.context,
                        R.color.black_85
                    )
                )
            }
        } else {
            // With no overdose limit the colour is reset to normal, because a recycled row may
            // still be red.
            holder.binding.countTv.setTextColor(
                ContextCompat.getColor(
                    holder.binding.countTv.context,
                    R.color.black_85
                )
            )
        }
        // A missing use method defaults to "服用".
        val useMethod = bean.useMethod ?: "服用"
        var frequency = if (bean.frequencyDay != null) {
            "${bean.frequencyDay}天${bean.frequencyNum}次"
        } else ""
        // A non-empty frequency text overrides the day/count form built from frequencyDay and
        // frequencyNum.
        if (bean.frequency?.isNotEmpty() == true) {
            frequency = bean.frequency!!
        }
        val drugUsage = bean.takeDosage ?: ""
        // Example: no useMethod, frequencyDay 1, frequencyNum 3 and takeDosage "2片" give
        // "服用：1天3次、2片"; if both parts are empty, the text ends right after the colon.
        holder.binding.drugUsageTv.text = when {
            frequency.isEmpty() -> "$useMethod：$drugUsage"
            drugUsage.isEmpty() -> "$useMethod：$frequency"
            else -> "$useMethod：${frequency}、$drugUsage"
        }
        // The prompt is shown unless stock is positive and the medicine exists.
        if (!isPrescriptionDetail) {
            //药房无此药
            holder.binding.lackPromptTv.visibility =
                if (bean.stockNum > 0 && bean.existMedicine) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<WesternDrugItemBinding> {
        return getViewHolder(parent, WesternDrugItemBinding::inflate)
    }
}
