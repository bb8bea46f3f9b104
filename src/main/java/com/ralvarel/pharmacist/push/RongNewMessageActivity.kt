/*
 * Acts as a blank relay screen for RongCloud message notifications. During view setup it hides the
 * title bar, launches SplashActivity with message type "2" and no message body, and then finishes
 * itself.
 */
package com.ralvarel.pharmacist.push

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvarel.pharmacist.activity.SplashActivity
import com.ralvarel.pharmacist.databinding.ActivityMessageRongBinding
import com.bralatec.baseui.activity.QMBaseTitleBarActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.tools.LogUtil

class RongNewMessageActivity : QMBaseTitleBarActivity() {
    private val binding by binding(ActivityMessageRongBinding::inflate)
    override fun getLayoutView(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        setHeadVisibility(View.GONE)
        LogUtil.d("RongNewMessageActivity: 融云通知1")
        val intent = Intent(this, SplashActivity::class.java)
        val bundle = Bundle()
        bundle.putString("message_type", "2")
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    /**
     * Left empty because the screen's only work, the redirect, happens in initView.
     */
    override fun initData() {

    }
}
