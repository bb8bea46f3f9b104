/*
 * Shows a list of HospitalBean items in a dialog pinned to the bottom of the screen and reports
 * the tapped item to a listener. The caller passes the list to the constructor, registers a
 * listener with setonItemSelectListener, then calls showThis, which sets the header text before
 * showing. When the view is created, the list goes into a HospitalAdapter, and a tap on an item or
 * on the close button dismisses the dialog.
 */
package com.ralvarel.pharmacist.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.adapter.HospitalAdapter
import com.ralvarel.pharmacist.databinding.LayoutSelectHospitalBottomBinding
import com.ralvarel.pharmacist.model.HospitalBean
import com.bralatec.commontool.utils.singleClick
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class SelectHospitalDialog(var data: List<HospitalBean> = emptyList()) : DialogFragment() {

    private var _binding: LayoutSelectHospitalBottomBinding? = null

    /**
     * Non-null access is valid only between onCreateView and onDestroyView; outside that window it
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var mAdapter: HospitalAdapter

    private var onSelectItemListener: OnSelectItemListener? = null

    private var title = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutSelectHospitalBottomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Window settings are applied here because the dialog's window is available by onStart, which
     * follows onCreateView.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setWindowAnimations(R.style.SelectCancelDialogAnim)
        val dialogWindow = dialog?.window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = resources.displayMetrics.widthPixels
        dialogWindow?.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads title when the view is built, so showThis must assign it before show; otherwise
        // the header is empty.
        binding.nameTv.text = title
        mAdapter = HospitalAdapter()
        binding.recyclerView.adapter = mAdapter
        mAdapter.setList(data)
        mAdapter.notifyDataSetChanged()
        mAdapter.setOnItemClickListener { _, _, position ->
            onSelectItemListener?.onSelectHospitalItem(data[position], position)
            dismiss()
        }
        binding.close.singleClick(800L) {
            dismiss()
        }
    }

    fun setonItemSelectListener(onSelectItemListener: OnSelectItemListener?) {
        this.onSelectItemListener = onSelectItemListener
    }

    fun showThis(fragmentManager: FragmentManager, tag: String) {
        title = "机构选择"
        show(fragmentManager, tag)
    }

    interface OnSelectItemListener {
        fun onSelectHospitalItem(hospitalBean: HospitalBean, position: Int)
    }

}
