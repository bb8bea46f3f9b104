/*
 * Hosts the four-tab home screen and starts the services it needs at launch. initData runs its
 * steps in a fixed order: network receiver, event-bus observers, push setup, music service,
 * notification channels, and finally the platform config request. Push payloads can arrive in the
 * launch intent or through notification clicks; both go to analysisPushMessage, which opens a
 * prescription screen chosen by messageType. Chat-type launches switch to tab 1 after a two-second
 * delay. onDestroy removes the observer, receiver and service binding that initData registered.
 */
package com.ralvarel.pharmacist.activity

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter

import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.activity.common.CommonTabActivity
import com.ralvarel.pharmacist.activity.common.NoNetWorkTipActivity
import com.ralvarel.pharmacist.adapter.HomeFragmentVpAdapter
import com.ralvarel.pharmacist.frgment.HomeFragment
import com.ralvarel.pharmacist.frgment.MailListFragment
import com.ralvarel.pharmacist.frgment.MyInfoFragment
import com.ralvarel.pharmacist.model.TabInfo
import com.ralvarel.pharmacist.viewmodel.TabCommonViewModel
import com.heytap.msp.push.HeytapPushManager
import com.quaberex.manger.user.UserInfoManager
import com.quaberex.rongcloud.chat.ConversationListFragment
import com.quaberex.rongcloud.chat.service.MusicService
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.bralatec.commontool.tools.LogUtil
import com.bralatec.commontool.utils.LiveDataBus

import app.push.PushManager

import json.data.JsonData

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : CommonTabActivity<TabCommonViewModel>() {
    companion object {
        /**
         * The bundle's extras are added to the intent; a null bundle starts the activity with no
         * extras.
         */
        fun goInto(activity: Activity, bundle: Bundle? = null) {
            val intent = Intent(activity, MainActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * The same lazily created instance is registered in initNetObserve and unregistered in
     * onDestroy, so both calls see one object.
     */
    private val netWorkChangeReceiver: NetWorkChangeReceiver by lazy {
        NetWorkChangeReceiver()
    }

    /**
     * This is assigned only in getFragmentAdapter. Reading it before the pager adapter is built
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var homeFragment: HomeFragment

    private var conn: MyConnection? = null
    private var musicControl: MusicService.MyBinder? = null

    inner class MyConnection : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast assumes the bound service returns a MusicService.MyBinder; any other binder
            // throws ClassCastException.
            musicControl = service as MusicService.MyBinder
        }
    }

    /**
     * The tab order must match the fragment order in getFragmentAdapter. Index 1 is the
     * conversation list, and onPageSelect(1) relies on that position.
     */
    override fun getChannels(): MutableList<TabInfo>? {
        val list = ArrayList<TabInfo>()
        list += TabInfo("首页", R.drawable.bg_home_select, 0)
        list += TabInfo("聊天", R.drawable.bg_chat_select, 0)
        list += TabInfo("通讯录", R.drawable.bg_mail_select, 0)
        list += TabInfo("我的", R.drawable.bg_info_select, 0)

        return list
    }

    override fun onTabSelect(index: Int) {

    }

    override fun onTabDeSelect(index: Int) {

    }

    override fun getFragmentAdapter(): PagerAdapter {
        // Each call creates a new HomeFragment and replaces the stored reference.
        homeFragment = HomeFragment()
        val list = ArrayList<Fragment>()
        list.add(homeFragment)
        list.add(ConversationListFragment())
        list.add(MailListFragment())
        list.add(MyInfoFragment())

        return HomeFragmentVpAdapter(list, supportFragmentManager, null)
    }

    /**
     * The network receiver is registered before push handling. Because of that, a launch while
     * offline can open the no-network screen before the delayed chat-tab switch runs.
     */
    override fun initData() {
        super.initData()
        initNetObserve()
        initLiveData()
        initPush()
        initMusic()
        initChannel()
        mViewModel.platformconfigGet()
    }

    private fun initChannel() {
        //处方审核
        try {
            val context = applicationContext
            // Channels are created only when Heytap push is supported and the API level is 26 or
            // higher, the first level that has NotificationChannel. Calling
            // createNotificationChannel again with an existing id only updates its name and
            // description.
            if (HeytapPushManager.isSupportPush(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val id = "channel_prescription_notice"
                val name = "处方审核通知"
                val description = "处方审核通知"
                var notificationChannel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
                notificationChannel.description = description
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
                //聊天
                val chatId = "channel_pharmacist_chat"
                val chatName = "药师聊天"
                val chatDescription = "药师聊天"
                notificationChannel = NotificationChannel(chatId, chatName, NotificationManager.IMPORTANCE_DEFAULT)
                notificationChannel.description = chatDescription
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(notificationChannel)

            }
        } catch (e: Exception) {
        }
    }

    private fun initLiveData() {
        // This observer is bound to the activity lifecycle and its body does nothing.
        LiveDataBus.with("push_customAction", String::class.java)?.observe(this, Observer {

        })

        // musicObserver is declared below but initialized at construction, so it is non-null here.
        // observeForever ignores the lifecycle, which is why onDestroy must remove it.
        LiveDataBus.with("music_play", String::class.java)?.observeForever(musicObserver)


    }


    /**
     * Plays on every "music_play", also while another screen is on top; removed at onDestroy.
     * musicControl stays null until onServiceConnected, so an event that arrives earlier plays
     * nothing.
     */
    private val musicObserver = Observer<String> {
        musicControl?.play()
    }

    override fun onDestroy() {
        // Without this removal the bus would keep a reference to this destroyed activity through
        // musicObserver.
        LiveDataBus.with("music_play", String::class.java)?.removeObserver(musicObserver)
        unregisterReceiver(netWorkChangeReceiver)
        // conn is null only if initMusic never ran; unbinding a connection that was never bound
        // would throw.
        conn?.let { unbindService(it) }
        super.onDestroy()
    }

    private fun initMusic() {
        val intent = Intent(this, MusicService::class.java)
        conn = MyConnection()
        // The service is started as well as bound, so it keeps running after this activity
        // unbinds at onDestroy.
        startService(intent)
        conn?.let {
            // BIND_AUTO_CREATE creates the service if it is not running yet; musicControl is
            // filled in later, in onServiceConnected.
            this.bindService(intent, it, Context.BIND_AUTO_CREATE)
        }

    }

    private fun initNetObserve() {
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(netWorkChangeReceiver, filter)
    }

    inner class NetWorkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo means no network and counts as offline. The state counts as
            // online only when the network is available and not a failover.
            if (networkInfo != null && networkInfo.isAvailable
                && !networkInfo.isFailover
            ) {
                // 网络正常
                onNetWorkChanges(true);
            } else {
                // 网络中断
                onNetWorkChanges(false);
            }
        }
    }

    /**
     * Only the offline case acts: every offline broadcast launches NoNetWorkTipActivity again.
     * Online broadcasts change nothing.
     */
    private fun onNetWorkChanges(netWorkIsOnline: Boolean) {
        if (!netWorkIsOnline) {
            NoNetWorkTipActivity.goInto(this@MainActivity)
            LogUtil.i("onNetWorkChange")
        }
    }

    private fun initPush() {


        val mPushAgent = PushAgent.getInstance(this)
        // 应用统计初始化
        mPushAgent.onAppStart()

        // The alias is the hospital code and user id joined by a colon; for example, code "H01"
        // and user 42 give "H01:42".
        val userAlias: String = UserInfoManager.hospitalCode + ":" + UserInfoManager.userId
        //绑定友盟Alias
        PushManager.bindAlias(this@MainActivity, userAlias)

        //先整高级推送功能
        pushAdvancedFunction(applicationContext)

        //3.处理通知事件
        val bundle = intent.extras
        if (bundle != null) {
            try {
                if (bundle.containsKey("pushMessage")) {
                    val jsonString = bundle.getString("pushMessage")
                    // The "custom" field of this payload is itself a JSON string, which
                    // analysisPushMessage parses a second time.
                    val pushJson: JsonData = JsonData(jsonString)
                    val custom: String = pushJson.getString("custom")
                    analysisPushMessage(custom)
                }
                // lifecycleScope cancels the delayed switch if the activity is destroyed within
                // the two seconds. If both this key and _push_notifyid are present, two coroutines
                // each select tab 1.
                if (bundle.containsKey("message_type") && bundle.getString("message_type") == "2") {//聊天信息
                    lifecycleScope.launch {
                        delay(2000)
                        onPageSelect(1)
                    }
                }
                if (bundle.containsKey("_push_notifyid")) {//聊天信息
                    lifecycleScope.launch {
                        delay(2000)
                        onPageSelect(1)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * 解析推送 跳转内容
     */
    private fun analysisPushMessage(message: String) {
        try {
            val json = JsonData(message)

            // "1" opens the detail screen for the given guid, and "2" opens the prescription list.
            // Any other value, or a parse failure, opens nothing.
            when (json.getString("messageType")) {
                "1" -> {
                    val guid = json.getString("guid")
                    PrescriptionDetailExamineActivity.goInto(this, guid)
                }
                "2" -> {
                    startActivity(Intent(this, PrescriptionListActivity::class.java))
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 推送高级功能
     *
     * @param context
     */
    private fun pushAdvancedFunction(context: Context) {
        val mPushAgent = PushAgent.getInstance(context)
        // 设置通知的显示数量
        mPushAgent.displayNotificationNumber = 0


        //消息到达时回调
        mPushAgent.setMessageHandler(object : UmengMessageHandler() {
            override fun dealWithCustomMessage(context: Context, msg: UMessage) {
                super.dealWithCustomMessage(context, msg)
                val data = msg.raw
                Log.i("PushHelper", "custom receiver:$data")

            }

            override fun dealWithNotificationMessage(context: Context, msg: UMessage) {
                super.dealWithNotificationMessage(context, msg)
                val data = msg.raw
                Log.i("PushHelper", "notification receiver:$data")
                // The "refresh" value is posted to subscribers of receive_message. postValue is
                // used instead of setValue so this can run off the main thread.
                LiveDataBus.with("receive_message", String::class.java)?.postValue("refresh")

            }
        })
        //用来处理通知栏消息点击事件
        mPushAgent.setNotificationClickHandler(object : UmengNotificationClickHandler() {
            override fun dismissNotification(context: Context, msg: UMessage) {
                super.dismissNotification(context, msg)
                val data = msg.raw
                Log.i("PushHelper", "click dismissNotification: $data")
            }

            override fun dealWithCustomAction(context: Context, msg: UMessage) {
                super.dealWithCustomAction(context, msg)
                Log.i("PushHelper", "click dealWithCustomAction: " + msg.custom)
                // Custom-action clicks and launchApp clicks both route msg.custom to the same
                // navigation logic. openActivity clicks only log.
                analysisPushMessage(msg.custom)


            }


            override fun launchApp(context: Context, msg: UMessage) {
                super.launchApp(context, msg)
                val data = msg.raw
                Log.i("PushHelper", "click launchApp: $data")
                analysisPushMessage(msg.custom)
            }

            override fun openActivity(context: Context, msg: UMessage) {
                super.openActivity(context, msg)
                val data = msg.raw
                Log.i("PushHelper", "click openActivity: $data")

            }
        })
    }


    override fun onBackPressed() {
        // The task goes to the background instead of finishing. onDestroy does not run, so the
        // receiver, observer and service binding stay active.
        moveTaskToBack(false);
    }

    fun onPageSelect(position: Int) {
        // The tab indicator is updated first, then the pager jumps without animation. position
        // must be between 0 and 3 to match the four tabs.
        commonNavigator.onPageSelected(position)
        binding.viewPager.setCurrentItem(position, false)
    }


}
