/*
 * Bottom dialog that lists consultation bills from the constructor's data and reports the one
 * tapped. showThis sets the title and shows the fragment. onStart docks the window to the bottom
 * at full screen width. onViewCreated fills the adapter and wires item taps and the close icon. A
 * tapped item goes to the listener set through setonItemSelectListener, if there is one, and the
 * dialog then closes.
 */
package com.quaberex.rongcloud.chat.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.adapter.TemplateAdapter
import com.quaberex.rongcloud.chat.model.TemplateBean
import com.quaberex.rongcloud.databinding.LayoutSelectConsultationTypeBinding
import com.bralatec.commontool.utils.getLastClickTime
import com.bralatec.commontool.utils.setLastClickTime

/**
 *  选择咨询单弹框
 */
class SelectBillDialog(var data: List<TemplateBean> = emptyList()) : DialogFragment() {

    /** 咨询单适配器 */
    private lateinit var mAdapter: TemplateAdapter

    /**
     * Valid only between onCreateView and onDestroyView; reading binding outside that span throws.
     */
    private var _binding: LayoutSelectConsultationTypeBinding? = null
    private val binding get() = _binding!!

    //标题
    private var title = ""

    private var onSelectItemListener: OnSelectItemListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = LayoutSelectConsultationTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied here because the dialog and its window exist by onStart; the
        // attributes are assigned back so the bottom gravity and full width take effect.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            //设置动画
            window?.setWindowAnimations(R.style.SelectCancelDialogAnim)
            val params = window?.attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = resources.displayMetrics.widthPixels
            window?.attributes = params
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nameTv.text = title
        mAdapter = TemplateAdapter()
        binding.recyclerView.adapter = mAdapter
        // The adapter shows the same list that data holds, so a clicked position indexes data
        // directly.
        mAdapter.setList(data)
        mAdapter.notifyDataSetChanged()
        mAdapter.setOnItemClickListener { _, _, position ->
            onSelectItemListener?.onSelectBillItem(data[position], position)
            dismiss()
        }
        val closeIcon = binding.closeIv
        // 防重复点击：800ms 内的再次点击忽略，Checkable 控件除外
        closeIcon.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: if the last accepted click was stored at 1000 ms, a click at 1500 ms is 500
            // apart and ignored, while one at 1900 ms is 900 apart and closes the dialog.
            if (currentTimeMillis - closeIcon.getLastClickTime() > 800L || closeIcon is Checkable) {
                closeIcon.setLastClickTime(currentTimeMillis)
                dismiss()
            }
        }
    }


    /**
     * 设置选择回调
     */
    fun setonItemSelectListener(onSelectItemListener: OnSelectItemListener?) {
        this.onSelectItemListener = onSelectItemListener
    }

    /**
     * 选择咨询单回调
     */
    interface OnSelectItemListener {
        fun onSelectBillItem(templateBean: TemplateBean, position: Int)
    }


    /**
     * 设置标题并显示弹框
     */
    fun showThis(fragmentManager: FragmentManager, tag: String) {
        // The title is stored before show so that onViewCreated can copy it into nameTv once the
        // view exists.
        title = "请选择咨询单"
        show(fragmentManager, tag)
    }

}
