/*
 * Renders a horizontal chain of prescription steps in a RecyclerView and lights every step up to
 * the current one. upDateData replaces the whole list and the current step together.
 * onBindViewHolder then compares each row's 1-based number with that step to colour the row's
 * circle, label and connecting lines, and hides the outer lines at both ends.
 */
package com.ralvarel.pharmacist.adapter.prescription

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.databinding.ItemCheckStepBinding
import com.ralvarel.pharmacist.model.PrescribeStatusBean
import com.bralatec.baseui.viewbinding.BindingViewHolder
import com.bralatec.baseui.viewbinding.getViewHolder

/**
 * 处方节点
 */
class PrescriptionStepAdapter : RecyclerView.Adapter<BindingViewHolder<ItemCheckStepBinding>>() {
    /**
     * Steps in display order; a row's index plus one is the step number that is compared with
     * currentStep.
     */
    private val data: MutableList<PrescribeStatusBean> = mutableListOf()
    /**
     * 1-based number of the reached step; 0 leaves every step gray, and a value past the list size
     * lights all of them.
     */
    private var currentStep: Int = 0

    override fun getItemCount(): Int {
       return if (data.isEmpty()) 0 else data.size
    }

    /**
     * Swaps in the new list and step at once and redraws every row, because a change of step can
     * recolour any row.
     */
    fun upDateData(list: List<PrescribeStatusBean>, step: Int) {
        data.clear()
        data.addAll(list)
        currentStep = step
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemCheckStepBinding>, position: Int) {

        // Example: with currentStep 2 and four rows, rows 1 and 2 get green circles and labels,
        // row 2's left line is lit, row 1's right line is lit, row 2's right line stays gray, and
        // rows 3 and 4 stay gray.
        val curPosition = position + 1 //code 从1开始
        holder.binding.stepTv.text = curPosition.toString()
        holder.binding.statusTv.text = data[position].name

        //前面全部点亮，包括当前code点亮
        holder.binding.stepTv.background = if (currentStep >= curPosition) {
            // Green when this step is at or before the current step; each branch sets a drawable,
            // so recycled rows never keep an old colour.
            ContextCompat.getDrawable(holder.binding.stepTv.context, R.drawable.shape_circle_green)
        } else {
            ContextCompat.getDrawable(holder.binding.stepTv.context, R.drawable.shape_circle_gray)
        }

        //点亮左边
        holder.binding.leftLine.setBackgroundColor(
            if (currentStep >= curPosition) ContextCompat.getColor(
                holder.binding.leftLine.context,
                R.color.app_main_color
            )
            else ContextCompat.getColor(holder.binding.leftLine.context, R.color.common_bg_ccc)
        )

        //点亮右边 不点亮当前
        holder.binding.rightLine.setBackgroundColor(
            if (currentStep > curPosition) ContextCompat.getColor(
                holder.binding.leftLine.context,
                R.color.app_main_color
            )
            else ContextCompat.getColor(holder.binding.leftLine.context, R.color.common_bg_ccc)
        )

        //是否点亮当前
        holder.binding.statusTv.setTextColor(
            if (currentStep >= curPosition) ContextCompat.getColor(
                holder.binding.statusTv.context,
                R.color.app_main_color
            )
            else ContextCompat.getColor(holder.binding.statusTv.context, R.color.rc_gray_color)
        )

        //首个隐藏左边，末尾隐藏右边
        holder.binding.leftLine.visibility = if (position == 0) View.GONE else View.VISIBLE
        // Only the last row hides its right line; with a single row both lines are hidden, because
        // position 0 is also the last position.
        holder.binding.rightLine.visibility =
            if (position == data.size - 1) View.GONE else View.VISIBLE
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ItemCheckStepBinding> {
        return getViewHolder(parent, ItemCheckStepBinding::inflate)
    }
}
