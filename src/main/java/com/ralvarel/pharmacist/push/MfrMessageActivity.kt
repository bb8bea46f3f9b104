/*
 * Handles a push notification opened through the Umeng click activity. It logs the intent extras
 * and the "body" string, forwards that body to SplashActivity tagged as message type "1", and then
 * closes itself.
 */
package com.ralvarel.pharmacist.push

import android.content.Intent
import android.os.Bundle
import com.ralvarel.pharmacist.activity.SplashActivity
import com.umeng.message.UmengNotifyClickActivity
import com.bralatec.commontool.tools.LogUtil

class MfrMessageActivity : UmengNotifyClickActivity() {
    companion object {
        private const val TAG = "MfrMessageActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 处理push消息
     *
     * @param intent intent数据
     */
    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        val bundle = intent.extras
        if (bundle != null) {
            LogUtil.d("bundle: $bundle")
        }
        // getStringExtra returns null when there is no "body" extra, and that null is logged and
        // forwarded unchanged.
        val message = intent.getStringExtra("body")
        LogUtil.d("body: $message")

        //消息触发进入启动页,并带上推送消息
        val splashActivity = Intent(this@MfrMessageActivity, SplashActivity::class.java)
        val mBundle = Bundle()
        // RongNewMessageActivity sends "2" here, so the message_type value is what distinguishes
        // the two launch paths.
        mBundle.putString("message_type", "1")
        mBundle.putString("pushMessage", message)
        splashActivity.putExtras(mBundle)
        startActivity(splashActivity)
        // Finishing removes this relay screen from the back stack.
        finish()
    }
}
