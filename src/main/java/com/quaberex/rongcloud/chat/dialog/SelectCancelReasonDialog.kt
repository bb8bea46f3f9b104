/*
 * Bottom dialog that asks for a cancel reason from the constructor's data, plus optional free
 * text. showThis sets the title before show, onStart docks the window to the bottom at full width,
 * and onViewCreated fills the adapter and wires the buttons. Tapping a row makes it the only
 * selected one. Confirm requires a selection, then passes the trimmed text and the row's dictValue
 * to the registered OnSureListener and closes. Cancel only closes.
 */
package com.quaberex.rongcloud.chat.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.chat.adapter.CancelReasonAdapter
import com.quaberex.rongcloud.chat.model.DataType
import com.quaberex.rongcloud.databinding.LayoutSelectCancelReasonBottomBinding
import com.bralatec.commontool.utils.getLastClickTime
import com.bralatec.commontool.utils.setLastClickTime
import app.util.ToastUtils

/**
 *  选择取消原因弹框
 */
class SelectCancelReasonDialog(var data: List<DataType> = emptyList()) : DialogFragment() {

    /** 取消原因适配器 */
    private lateinit var mAdapter: CancelReasonAdapter

    /**
     * Cleared in onDestroyView; reading binding after that throws.
     */
    private var _binding: LayoutSelectCancelReasonBottomBinding? = null
    private val binding get() = _binding!!

    //标题
    private var title = ""

    /**
     * 确认回调
     */
    private var onSureListener: OnSureListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = LayoutSelectCancelReasonBottomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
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
        mAdapter = CancelReasonAdapter()
        binding.recyclerView.adapter = mAdapter
        mAdapter.setList(data)
        mAdapter.notifyDataSetChanged()
        // isSelect is cleared on every row before the tapped one is set, so at most one reason is
        // selected; the full refresh redraws both the old row and the new one.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.data.forEach {
                it.isSelect = false
            }
            mAdapter.data[position].isSelect = true
            mAdapter.notifyDataSetChanged()
        }
        binding.etCommonMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // The counter shows the current length over 100 after each edit; for example,
                // typing a 37th character shows "37/100".
                val size = binding.etCommonMessage.text.length
                binding.tvNums.text = "${size}/100"

            }

        })
        val confirmText = binding.tvConfirm
        // 防重复点击：800ms 内的再次点击忽略，Checkable 控件除外
        confirmText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Same 800 ms guard as the close icon: a second tap within 800 ms of the last accepted
            // one does nothing.
            if (currentTimeMillis - confirmText.getLastClickTime() > 800L || confirmText is Checkable) {
                confirmText.setLastClickTime(currentTimeMillis)
                // With no row selected, a toast asks for a reason and the dialog stays open.
                val reasonBean: DataType? = mAdapter.data.firstOrNull { it.isSelect }
                if (reasonBean == null) {
                    ToastUtils.showToast("请选择取消原因")
                    return@setOnClickListener
                }

                // Surrounding whitespace is dropped, so text made only of spaces arrives as an
                // empty string.
                val content: String = binding.etCommonMessage.text.toString().trim()
                val reason: String? = reasonBean.dictValue
                // A selected row with a null dictValue skips the callback but still closes the
                // dialog.
                if (reason != null) {
                    onSureListener?.onReason(content, reason)
                }
                dismiss()
            }
        }
        val cancelText = binding.tvCancel
        cancelText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - cancelText.getLastClickTime() > 800L || cancelText is Checkable) {
                cancelText.setLastClickTime(currentTimeMillis)
                dismiss()
            }
        }
    }


    /**
     * 设置确认回调
     */
    fun setonSureListener(onSureListener: OnSureListener?) {
        this.onSureListener = onSureListener
    }


    /**
     * 确认取消原因回调
     */
    interface OnSureListener {
        /**
         * reasonrep receives the trimmed free text, and reason receives the selected row's
         * dictValue.
         */
        fun onReason(reasonrep: String, reason: String)
    }


    /**
     * 设置标题并显示弹框
     */
    fun showThis(fragmentManager: FragmentManager, tag: String) {
        // Stored before show so that onViewCreated can write it into nameTv.
        title = "是否结束当前会话？"
        show(fragmentManager, tag)
    }

}
