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
        binding.b.singleClick {
            binding.c.isChecked=false
            binding.d.isChecked=false
            binding.e.isChecked=false
            binding.f.isChecked=false
            binding.i.visibility = View.GONE
        }
        binding.c.singleClick {
            binding.b.isChecked=false
            binding.d.isChecked=false
            binding.e.isChecked=false
            binding.f.isChecked=false
            binding.i.visibility = View.GONE
        }
        binding.d.singleClick {
            binding.b.isChecked=false
            binding.c.isChecked=false
            binding.e.isChecked=false
            binding.f.isChecked=false
            binding.i.visibility = View.GONE
        }
        binding.e.singleClick {
            binding.b.isChecked=false
            binding.c.isChecked=false
            binding.d.isChecked=false
            binding.f.isChecked=false
            binding.i.visibility = View.GONE
        }
        binding.f.singleClick {
            binding.b.isChecked=false
            binding.c.isChecked=false
            binding.d.isChecked=false
            binding.e.isChecked=false
            // Only the f option reveals i, and unchecking f hides it again.
            if(binding.f.isChecked){
                binding.i.visibility = View.VISIBLE
            }else{
                binding.i.visibility = View.GONE
            }

        }
        binding.j.singleClick {
            findReason()
        }

    }
    /**
     * Shows a toast and stops when nothing is checked; otherwise passes the chosen text to
     * CancellationStep3Activity as the "reason" extra.
     */
    fun findReason() {
        if (!binding.b.isChecked && !binding.c.isChecked && !binding.d.isChecked &&
                !binding.e.isChecked && !binding.f.isChecked
        ) {
            ToastUtils.showToast("请选择注销原因")
            return
        }
        // Each check overwrites reason, so if several were checked, the last one in b, c, d, e, f
        // order wins.
        var reason = ""
        if (binding.b.isChecked) {
            reason = binding.b.text.toString().trim()
        }
        if (binding.c.isChecked) {
            reason = binding.c.text.toString().trim()
        }
        if (binding.d.isChecked) {
            reason = binding.d.text.toString().trim()
        }
        if (binding.e.isChecked) {
            reason = binding.e.text.toString().trim()
        }
        if (binding.f.isChecked) {
            // For f the text comes from the field g and is trimmed, so blank input counts as
            // empty. For example, "abc" becomes "其他:abc", and empty input stays "其他".
            reason = binding.g.text.toString().trim()
            if (reason.isEmpty()) {
                reason = "其他"
            } else {
                reason = "其他:$reason"
            }
        }
        startActivity(Intent(this,CancellationStep3Activity::class.java).apply {
            putExtra("reason",reason)
        })
    }
}
