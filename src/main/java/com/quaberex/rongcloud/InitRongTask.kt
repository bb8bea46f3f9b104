/*
 * Sets up the RongCloud IM SDK once at startup. init stores the app key and Application. initRong
 * then configures push, initializes RongIM, swaps in custom text and image providers, registers
 * custom message types with their templates, and attaches listeners. The listeners bridge SDK
 * events into the app. Connection changes lead to toasts, login navigation or reconnects through
 * ReconnectManager. Received messages and unread counts are posted to LiveDataBus channels. The
 * notification interceptor compares senders with UserInfoManager.rongInfo.
 */
package com.quaberex.rongcloud

import android.app.Application

import com.quaberex.aroutermoudle.AppServiceManger
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.ConversationActivity
import com.quaberex.rongcloud.message.AppointmentMessage
import com.quaberex.rongcloud.message.ConsultBillMessage
import com.quaberex.rongcloud.message.CreateOrderMessage
import com.quaberex.rongcloud.message.InviteCommentMessage
import com.quaberex.rongcloud.message.MedicationGuidanceMessage
import com.quaberex.rongcloud.message.OrderLifeCycleMessage
import com.quaberex.rongcloud.message.PatientInqueryMessage
import com.quaberex.rongcloud.message.PatientInqueryNewMessage
import com.quaberex.rongcloud.message.PrescribeMessage
import com.quaberex.rongcloud.provider.AppointmentMessageItemProvider
import com.quaberex.rongcloud.provider.ConsultBillMessageItemProvider
import com.quaberex.rongcloud.provider.CreateOrderProvider
import com.quaberex.rongcloud.provider.InviteCommentMessageProvider
import com.quaberex.rongcloud.provider.MyImageMessageItemProvider
import com.quaberex.rongcloud.provider.MyTextMessageItemProvider
import com.quaberex.rongcloud.provider.OrderLifeCycleProvider
import com.quaberex.rongcloud.provider.PatientInqueryMessageNewProvider
import com.quaberex.rongcloud.provider.PatientInqueryMessageProvider
import com.quaberex.rongcloud.provider.PrescribeMessageProvider
import com.quaberex.rongcloud.utils.ReconnectManager
import com.bralatec.commontool.utils.LiveDataBus

import app.im.rongcloud.click.MyConversationListBehaviorListener
import app.rongcloud.click.MessageClickListener
import app.rongcloud.extension.ExtensionConfig
import app.util.ToastUtils

import io.rong.imkit.RongIM
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.conversation.extension.RongExtensionManager
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider
import io.rong.imkit.manager.UnReadMessageManager
import io.rong.imkit.notification.DefaultInterceptor
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig

object InitRongTask {

    /**
     * Assigned in init; reading it before init throws UninitializedPropertyAccessException, and
     * the same holds for RONG_CLOUD_KEY.
     */
    lateinit var mInstance: Application
    private lateinit var RONG_CLOUD_KEY: String

    /**
     * The key must be assigned before initRong, because initRong passes it straight to
     * RongIM.init. Calling this again repeats the whole setup, including the add-style listener
     * registrations.
     */
    fun init(appKey: String, application: Application) {
        RONG_CLOUD_KEY = appKey
        InitRongTask.mInstance = application
        initRong(application)
    }

    /**
     * Called first in initRong, ahead of RongIM.init, so the push configuration is already set
     * when the SDK starts.
     */
    private fun initImPush() {
        // Huawei and vivo are switched on by flag, Xiaomi and OPPO take an id/key pair each, and
        // FCM stays off.
        val pushConfig =
            PushConfig.Builder().enableHWPush(true)// 是否开启华为推送
                .enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")// 小米推送
                .enableOppoPush(
                    "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET"
                )// OPPO 推送
                .enableVivoPush(true)// VIVO 推送
                .enableFCM(false).build()
        RongPushClient.setPushConfig(pushConfig)
    }

    private fun initRong(application: Application) {
        initImPush()
        RongIM.init(application, RONG_CLOUD_KEY, true)
        // All routing and provider registrations share one try block with an empty catch. An
        // exception in any step silently skips the registrations after it, while the listener
        // setup below still runs.
        try {
            RouteUtils.registerActivity(
                RouteUtils.RongActivityType.ConversationActivity,
                ConversationActivity::class.java
            )
            // Replaces the SDK's built-in text and image renderers, so chat bubbles use the app's
            // own providers.
            RongConfigCenter.conversationConfig().replaceMessageProvider(
                TextMessageItemProvider::class.java,
                MyTextMessageItemProvider()
            )
            RongConfigCenter.conversationConfig().replaceMessageProvider(
                ImageMessageItemProvider::class.java,
                MyImageMessageItemProvider()
            )
            // Registering these classes lets the SDK decode incoming custom messages; the
            // registerMessageTemplate calls below bind item providers that render them in the
            // conversation list.
            RongIMClient.registerMessageType(
                listOf(
                    OrderLifeCycleMessage::class.java,
                    InviteCommentMessage::class.java,
                    PrescribeMessage::class.java,
                    PatientInqueryMessage::class.java,
                    ConsultBillMessage::class.java,
                    AppointmentMessage::class.java,
                    MedicationGuidanceMessage::class.java,
                    CreateOrderMessage::class.java,
                    PatientInqueryNewMessage::class.java
                )
            )
            RongIM.registerMessageTemplate(OrderLifeCycleProvider())
            RongIM.registerMessageTemplate(InviteCommentMessageProvider())
            RongIM.registerMessageTemplate(PrescribeMessageProvider())
            RongIM.registerMessageTemplate(PatientInqueryMessageProvider())
            RongIM.registerMessageTemplate(ConsultBillMessageItemProvider())
            RongIM.registerMessageTemplate(AppointmentMessageItemProvider())
            RongIM.registerMessageTemplate(CreateOrderProvider())
            RongIM.registerMessageTemplate(PatientInqueryMessageNewProvider())
        } catch (e: Exception) {
        }
        RongIM.getInstance().setMessageAttachedUserInfo(true)
        /**
         * <p>
         * 开启未读消息数目的icon显示
         * <p/>
         */
        RongIM.getInstance().enableUnreadMessageIcon(true)
        //  设置需要将哪些类型的会话已读回执发送到对端
        val supportedConversation: Array<Conversation.ConversationType> =
            arrayOf(
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.DISCUSSION,
            )
        // The same three conversation types are reused below for the unread-count observer.
        RongIM.getInstance()
            .setReadReceiptConversationTypeList(*supportedConversation)
        RongIM.setConversationClickListener(MessageClickListener())

        /**
         * 设置会话列表界面的点击事件
         */
        RongIM.setConversationListBehaviorListener(MyConversationListBehaviorListener())
        RongExtensionManager.getInstance().setExtensionConfig(ExtensionConfig())
        // Statuses not matched below fall into the empty else branch and are ignored.
        RongIM.setConnectionStatusListener { status ->
            when (status) {
                RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT -> {
                    ToastUtils.showToast("账号在其他设备登录了")
                    // getAppService may be null, in which case only the toast appears and no
                    // navigation happens.
                    AppServiceManger.getAppService()?.gotoLoginAct()
                }
                RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT -> {
                    // An incorrect token is handed to ReconnectManager with a null callback.
                    ReconnectManager.reConnectRongIM(null)
                }
                RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED -> {
                    // Reconnects only when a stored rongInfo with an rcloudToken exists; with no
                    // logged-in user nothing happens.
                    UserInfoManager.rongInfo?.rcloudToken?.let {
                        ReconnectManager.connetct(it, null)
                    }
                }
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED -> {
                    ToastUtils.showToast("融云账号被禁封")
                }
                else -> {}
            }
        }

        /**
         * 监听融云接收到消息的回调
         */
        RongIM.addOnReceiveMessageListener(object : RongIMClient.OnReceiveMessageWrapperListener() {
            override fun onReceived(
                message: Message?,
                left: Int,
                hasPackage: Boolean,
                offline: Boolean
            ): Boolean {
                // Posts every received message, possibly null, to "receive_new_message"
                // subscribers, then returns false.
                LiveDataBus.with("receive_new_message", Message::class.java)?.postValue(message)
                return false
            }
        })

        /**
         * 可以监听会话数据变化时未读数变化的回调
         */
        UnReadMessageManager.getInstance().addObserver(
            supportedConversation
        ) { count -> LiveDataBus.with("receive_message_count_un", Int::class.java)?.postValue(count) }

        RongConfigCenter.notificationConfig().setInterceptor(object : DefaultInterceptor() {


            /**
             * 拦截器是否拦截 Push 和 Notification 通知
             *
             * @param message        消息实体
             * @return 是否拦截
             */
            override fun isNotificationIntercepted(message: Message): Boolean {
                // The window is 5 * 60 * 1000 = 300000 ms. For example, a CreateOrderMessage sent
                // 120000 ms ago posts "1" to "music_play", while one sent 400000 ms ago does not.
                // This check runs whatever the interception result is.
                if (message.content is CreateOrderMessage&&System.currentTimeMillis() - message.sentTime < 5 * 60 * 1000L) {
                    LiveDataBus.with("music_play", String::class.java)?.postValue("1")
                }
                // Intercepts only when the sender id equals the logged-in user's rcloudUserId.
                // When rongInfo is null the comparison is against null, so only a message with no
                // sender id would be intercepted.
                return if (message.senderUserId == UserInfoManager.rongInfo?.rcloudUserId) {
                    true
                } else false
            }

        })
    }



}
