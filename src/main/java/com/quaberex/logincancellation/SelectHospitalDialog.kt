/*
 * Shows a full-width, bottom-anchored dialog listing the hospitals handed to the constructor. The
 * caller registers a listener and opens it with showThis, which sets the header title before
 * showing. Tapping a row reports that bean and its position to the listener, then dismisses. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.quaberex.logincancellation

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.quaberex.logincancellation.databinding.LayoutSelectHospitalBottomBinding
import com.quaberex.logincancellation.model.HospitalBean
import com.bralatec.commontool.utils.singleClick

/**
 * The list is held only in this property, not in arguments, so a system-recreated dialog falls
 * back to the empty default.
 */
class SelectHospitalDialog(var data:List<HospitalBean> = emptyList()) : DialogFragment() {
    private var _binding: LayoutSelectHospitalBottomBinding? = null
    /**
     * Throws if touched before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var mAdapter: HospitalAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = LayoutSelectHospitalBottomBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Window attributes are set here because the dialog window exists by onStart.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent) //只设置一个透明背景
            window.setWindowAnimations(R.style.SelectCancelDialogAnim)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            // Full screen width in pixels, so the sheet spans edge to edge.
            params.width = resources.displayMetrics.widthPixels
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nameTv.text = title
        mAdapter = HospitalAdapter()
        binding.recyclerView.adapter = mAdapter
        mAdapter.setList(data)
        mAdapter.notifyDataSetChanged()

        // The position indexes data, the same list handed to the adapter, so the two line up.
        mAdapter.setOnItemClickListener { _, _, position ->
            onSelectItemListener?.onSelectHospitalItem(
                data[position], position
            )
            dismiss()
        }

        binding.closeIv.singleClick {
            dismiss()
        }
    }

    interface OnSelectItemListener {
        fun onSelectHospitalItem(hospitalBean: HospitalBean, position: Int)
    }

    private var onSelectItemListener: OnSelectItemListener? = null
    fun setonItemSelectListener(onSelectItemListener: OnSelectItemListener?) {
        this.onSelectItemListener = onSelectItemListener
    }

    /**
     * Stays empty when the dialog is opened with plain show(), leaving the header blank.
     */
    private var title = ""
    fun showThis(fragmentManager: FragmentManager, tag: String) {
        title = "机构选择"
        show(fragmentManager, tag)
    }
}
