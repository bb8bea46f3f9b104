/*
 * Shows a static screen about checking the network; goInto opens it and its own back icon closes
 * it.
 */
package com.ralvarel.pharmacist.activity.common

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ralvarel.pharmacist.databinding.ActivityNetworkExplainBinding
import com.bralatec.baseui.activity.QMBaseTitleBarActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.singleClick

/**
 * 网络连接不可用: what to check when the device is offline.
 */
class NoNetWorkTipActivity : QMBaseTitleBarActivity() {

    companion object {
        /**
         * Needs no extras; the screen reads nothing from its intent.
         */
        fun goInto(activity: Activity) {
            activity.startActivity(Intent(activity, NoNetWorkTipActivity::class.java))
        }
    }

    private val binding by binding(ActivityNetworkExplainBinding::inflate)

    override fun getLayoutView(): View = binding.root

    override fun initView() {
        super.initView()
        // The layout brings its own head.
        setHeadVisibility(View.GONE)
        // With the title bar hidden, this icon and the system back are the only ways out.
        binding.ivLeft.singleClick { finish() }
    }

    /**
     * Nothing to load; the content is all in the layout.
     */
    override fun initData() {

    }
}
