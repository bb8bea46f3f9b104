/*
 * Second step of the cancellation flow. The user picks one of five reason checkboxes, and the last
 * one reveals a free-text field. The next button checks that a reason was picked and opens
 * CancellationStep3Activity with the chosen reason as the "reason" extra. Each checkbox handler
 * that runs clears the other four. findReason reads the checkboxes only when the next button is
 * clicked, so nothing is stored between clicks.
 */
package com.quaberex.logincancellation

import android.content.Intent
import android.view.View

import com.quaberex.logincancellation.databinding.ActivityCancellationStep2Binding
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.viewmodel.BaseUcViewModel
import com.bralatec.commontool.utils.singleClick

import app.util.ToastUtils

class CancellationStep2Activity : QMBaseTitleBarVmActivity<BaseUcViewModel>() {
    private val binding: ActivityCancellationStep2Binding by binding(ActivityCancellationStep2Binding::inflate)
    override fun getLayoutView(): View {
        return binding.root
    }

    override fun initData() {

    }

    override fun initView() {
        super.initView()
        setTitle("注销原因")
        // Only one reason can be checked at a time
        binding.cbReason1.singleClick {
            binding.cbReason2.isChecked=false
            binding.cbReason3.isChecked=false
            binding.cbReason4.isChecked=false
            binding.cbReasonOther.isChecked=false
            // Hiding llReasonOther in every fixed-reason handler keeps the free-text field visible
            // only while cbReasonOther is the checked box.
            binding.llReasonOther.visibility = View.GONE
        }
        binding.cbReason2.singleClick {
            binding.cbReason1.isChecked=false
            binding.cbReason3.isChecked=false
            binding.cbReason4.isChecked=false
            binding.cbReasonOther.isChecked=false
            binding.llReasonOther.visibility = View.GONE
        }
        binding.cbReason3.singleClick {
            binding.cbReason1.isChecked=false
            binding.cbReason2.isChecked=false
            binding.cbReason4.isChecked=false
            binding.cbReasonOther.isChecked=false
            binding.llReasonOther.visibility = View.GONE
        }
        binding.cbReason4.singleClick {
            binding.cbReason1.isChecked=false
            binding.cbReason2.isChecked=false
            binding.cbReason3.isChecked=false
            binding.cbReasonOther.isChecked=false
            binding.llReasonOther.visibility = View.GONE
        }
        // When this handler runs, the click has already toggled cbReasonOther, so isChecked below
        // is its new state rather than the state before the click.
        binding.cbReasonOther.singleClick {
            binding.cbReason1.isChecked=false
            binding.cbReason2.isChecked=false
            binding.cbReason3.isChecked=false
            binding.cbReason4.isChecked=false
            // Only the other option reveals llReasonOther, and unchecking it hides it again.
            if(binding.cbReasonOther.isChecked){
                binding.llReasonOther.visibility = View.VISIBLE
            }else{
                binding.llReasonOther.visibility = View.GONE
            }

        }
        binding.tvReasonNext.singleClick {
            findReason()
        }

    }
    fun findReason() {
        // With nothing checked, it shows a toast and returns without starting
        // CancellationStep3Activity, so the next screen never opens from here without a reason.
        if (!binding.cbReason1.isChecked && !binding.cbReason2.isChecked && !binding.cbReason3.isChecked &&
                !binding.cbReason4.isChecked && !binding.cbReasonOther.isChecked
        ) {
            ToastUtils.showToast("请选择注销原因")
            return
        }
        // Each check overwrites reason, so if several were checked, the last one in cbReason1 to
        // cbReason4, cbReasonOther order wins.
        var reason = ""
        if (binding.cbReason1.isChecked) {
            // trim drops whitespace around the checkbox label, so the extra carries just the
            // visible label text.
            reason = binding.cbReason1.text.toString().trim()
        }
        if (binding.cbReason2.isChecked) {
            reason = binding.cbReason2.text.toString().trim()
        }
        if (binding.cbReason3.isChecked) {
            reason = binding.cbReason3.text.toString().trim()
        }
        if (binding.cbReason4.isChecked) {
            reason = binding.cbReason4.text.toString().trim()
        }
        if (binding.cbReasonOther.isChecked) {
            // For the other reason the text comes from etReasonOther and is trimmed, so blank
            // input counts as empty. For example, "abc" becomes "其他:abc", and empty input stays "其他".
            reason = binding.etReasonOther.text.toString().trim()
            if (reason.isEmpty()) {
                reason = "其他"
            } else {
                reason = "其他:$reason"
            }
        }
        // The result is sent as a String extra under the key "reason". For example, with only
        // cbReason3 checked it is that box's trimmed label, and with cbReasonOther checked and
        // input " x " it is "其他:x".
        startActivity(Intent(this,CancellationStep3Activity::class.java).apply {
            putExtra("reason",reason)
        })
    }
}
