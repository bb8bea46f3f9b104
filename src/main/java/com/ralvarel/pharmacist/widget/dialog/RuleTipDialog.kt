/*
 * Dialog fragment that inflates the rule tip layout, clears its window background and closes from
 * the close image.
 */
package com.ralvarel.pharmacist.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralvarel.pharmacist.databinding.DialogRuleTipBinding
import com.bralatec.commontool.utils.singleClick

/**
 * 数据说明: what the counts of the my-info tab mean; the close image dismisses it.
 */
class RuleTipDialog : DialogFragment() {

    private var _binding: DialogRuleTipBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment places the returned root itself.
        _binding = DialogRuleTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be collected while the fragment object
        // lives on.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog's window exists; the transparent background leaves only
        // the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeImage.singleClick {
            dismiss()
        }
    }

    fun showThis(fragmentManager: FragmentManager, tag: String) {
        // The tag is the one FragmentManager.findFragmentByTag finds it by.
        show(fragmentManager, tag)
    }
}
