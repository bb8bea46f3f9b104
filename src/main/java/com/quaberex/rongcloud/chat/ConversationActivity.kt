/*
 * Opens a RongCloud group conversation screen and shows a countdown above it. goInto first fills
 * the IM library's local caches with the current user's group nickname and the peer's name and
 * portrait, then routes to the conversation with a bundle of extras. The activity hosts a
 * MyConversationFragment keyed by the targetId query parameter of its intent's data URI and asks
 * for storage and camera permissions. It observes its view model for the page title and for a
 * countdown pair of remaining milliseconds and status. Each new pair cancels the running DownTimer
 * before any new one starts.
 */
package com.quaberex.rongcloud.chat

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.R
import com.quaberex.rongcloud.databinding.ActivityConversationBinding
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.tools.LogUtil
import com.bralatec.commontool.utils.setVisibility

import lib.common.base.util.TimeUtil
import lib.common.base.view.timer.DownTimer
import lib.common.base.view.timer.DownTimerListener

import io.rong.imkit.RongIM
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.userinfo.model.GroupUserInfo
import io.rong.imkit.utils.PermissionCheckUtil
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group

class ConversationActivity : QMBaseTitleBarVmActivity<ConversationViewModel>() {

    private val binding by binding(ActivityConversationBinding::inflate)

    companion object {
        fun goInto(context: Context, targetGroupId: String?, rcloudMemberName: String?, rcloudMemberPortraitUri: String?) {
            // A blank group id returns before any cache is touched or any screen opens.
            if (TextUtils.isEmpty(targetGroupId)) {
                return
            }

            try {
                // A missing name also returns, so the screen never opens without a title.
                if (targetGroupId.isNullOrEmpty() || rcloudMemberName.isNullOrEmpty()) {
                    return
                }

                UserInfoManager.run {
                    // Only when a Rong login is held is this group's member entry set to the
                    // user's own id and name.
                    if (rongInfo != null) {
                        RongUserInfoManager.getInstance().refreshGroupUserInfoCache(
                            GroupUserInfo(targetGroupId, rongInfo!!.rcloudUserId, rongInfo!!.rcloudUserName)
                        ) // 刷新本地群组用户信息缓存为我的昵称
                    }
                }

                RongIM.getInstance().refreshGroupInfoCache(
                    Group(
                        targetGroupId, rcloudMemberName,
                        Uri.parse(rcloudMemberPortraitUri)
                    )
                )// 刷新本地群组信息缓存为聊天对象的名称和头像
                RongIM.getInstance().setMessageAttachedUserInfo(true)// 设置消息携带头像昵称信息

            } catch (e: Exception) {
                println(e.toString())
            }

            val bundle = Bundle()
            if (!TextUtils.isEmpty(rcloudMemberName)) {
                bundle.putString("title", rcloudMemberName)
                bundle.putLong("indexTime", 0)
                bundle.putString("rcloudMemberPortraitUri", rcloudMemberPortraitUri)
            }

            // The conversation opens as a GROUP conversation whose target is the group id.
            RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.GROUP, targetGroupId, bundle)
        }
    }

    /**
     * Holds the running countdown, or null when none is shown.
     */
    private var downTimer: DownTimer? = null

    /**
     * Lazy, so the intent's data URI is read only on first use, after the activity has its intent;
     * a URI without targetId passes null.
     */
    private val mConversationFragment: MyConversationFragment by lazy {
        MyConversationFragment.newInstance(intent.data?.getQueryParameter("targetId"))
    }

    private fun addListener() {
        mViewModel.run {
            pageTitleLiveData.observe(this@ConversationActivity) {
                setTitle(it)
            }

            // The first value is the remaining time and the second is the status handed to the
            // timer. A pair such as (0, "1") only cancels and hides the countdown.
            downTimerLiveData.observe(this@ConversationActivity) {
                cancelDownTime()
                if (it.first > 0L) {
                    showDownTime(it.first,it.second)
                }
            }
        }
    }

    override fun getLayoutView(): View = binding.root

    override fun initData() {
        val permissions = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
        // A request goes out only when at least one of the three permissions is missing.
        if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.requestPermissions(this, permissions)
        }

        addListener()
    }

    private fun cancelDownTime() {
        // Clearing the field makes the next showDownTime build a fresh timer instead of reusing a
        // cancelled one.
        downTimer?.run {
            cancel()
            downTimer = null
        }
        binding.countDownText.setVisibility(false)
    }

    // A countdown still running stops with the screen, so it no longer holds it.
    override fun onDestroy() {
        downTimer?.cancel()
        super.onDestroy()
    }

    private fun showDownTime(remindTime: Long, status: String?) {
        LogUtil.i("remindtime:  $remindTime")
        if (downTimer == null) {
            downTimer = DownTimer()
        }

        // The listener is replaced on every call, so only the latest one updates the text.
        downTimer?.setListener(object : DownTimerListener {
            override fun onFinish() {
                cancelDownTime()
            }

            override fun onTick(millisUntilFinished: Long, isTimeOut: String?) {
                val tags = TimeUtil.getDownTime(millisUntilFinished.toString())
                // Status "1" appends 取消 to the formatted remaining time and "3" appends 结束; any
                // other status leaves the text as it was.
                if (isTimeOut == "1") {
                    binding.countDownText.text = tags+"取消"
                } else if (isTimeOut == "3") {
                    binding.countDownText.text = tags+"结束"
                }

            }
        })

        // A timer created with a non-positive time is never started or shown.
        if (remindTime > 0) {
            downTimer?.start(remindTime,status)
            binding.countDownText.setVisibility(true)
        }
    }

    override fun initView() {
        super.initView()

        // The fragment goes into the conversation container when the view is first set up.
        supportFragmentManager.beginTransaction().run {
            add(R.id.conversation, mConversationFragment)
            commit()
        }
        // This fixed text is set first; setTitle then applies the title query parameter, and
        // pageTitleLiveData can change the title again later.
        binding.titleText.text = "在线咨询"
        setTitle(intent.data?.getQueryParameter("title"))

        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .keyboardEnable(true)
            .init()
    }

}
