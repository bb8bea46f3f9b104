/*
 * Shows a titled screen with two entries. One opens WelcomeMessageActivity and the other opens
 * WordDetailsActivity through goInto with false. Both click handlers debounce taps the same way:
 * they read the last click time stored for the view and ignore a tap that comes too soon after it.
 * A tap that passes records the new time before navigating.
 */
package com.quaberex.rongcloud.chat.commonwords

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.quaberex.rongcloud.databinding.ActivityCommonWordsActivityBinding
import com.bralatec.baseui.activity.QMBaseTitleBarActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.getLastClickTime
import com.bralatec.commontool.utils.setLastClickTime

class CommonWordsActivityActivity : QMBaseTitleBarActivity() {
    private val binding by binding(ActivityCommonWordsActivityBinding::inflate)

    override fun getLayoutView(): View {
        return binding.root
    }

    override fun initData() {

    }

    override fun initView() {
        setTitle("常用话术")
        binding.ctWelcome.setOnClickListener {
            val lastClickTime = getLastClickTime(it)
            val currentTimeMillis = System.currentTimeMillis()
            // Example: if the last click was at 1000 ms, a tap at 1500 ms gives 500, which is not
            // above 800, so it is ignored. A tap at 1900 ms gives 900, so it passes and the stored
            // time becomes 1900. Checkable views always pass.
            if (currentTimeMillis - lastClickTime > 800 || it is Checkable) {
                setLastClickTime(it, currentTimeMillis)
                startActivity(Intent(this@CommonWordsActivityActivity, WelcomeMessageActivity::class.java))
            }
        }
        binding.ctCommon.setOnClickListener {
            val lastClickTime = getLastClickTime(it)
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 800 || it is Checkable) {
                setLastClickTime(it, currentTimeMillis)
                // This applies the same debounce as the welcome entry, and false is handed to
                // goInto unchanged.
                WordDetailsActivity.goInto(this@CommonWordsActivityActivity, false)
            }
        }

    }
}
