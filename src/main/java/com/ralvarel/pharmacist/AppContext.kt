/*
 * Sets up the whole app: building the instance installs global pull-to-refresh defaults, and
 * onCreate registers activity tracking, stores the singleton and starts the SDKs. Privacy consent
 * from PrivacyPrefs gates most of the work. initPushSDK, startTask and both memory callbacks
 * return early until the user has agreed, so the image loader, routing, network, chat and crash
 * reporting start only after consent. Text scale is held at 1.0 by overriding getResources.
 */
package com.ralvarel.pharmacist

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import app.push.PrivacyPrefs
import app.push.PushManager
import app.startup.core.task.TaskDispatcher
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvarel.pharmacist.arouterservice.AppServiceImpl
import com.ralvarel.pharmacist.task.InitBugly
import com.ralvarel.pharmacist.utils.MyActivityLifecycleCallbacks
import com.ralvarel.pharmacist.widget.smartrefresh.PullRefreshHeader
import com.quaberex.aroutermoudle.InitArouterTask
import com.quaberex.manger.InitDataTask
import com.quaberex.rongcloud.InitRongTask
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.bralatec.commontool.InitToolTask
import com.bralatec.image.loader.ImageLoader
import com.bralatec.net.InitHttpTask

class AppContext : Application() {
    companion object {
        /**
         * Assigned in onCreate before any task starts; reading it earlier throws, since it is
         * lateinit.
         */
        lateinit var mInstance: AppContext
        lateinit var taskDispatcher: TaskDispatcher
    }

    // 固定字体缩放比例，不跟随系统字体大小
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        // When the user picks a scale such as 1.3, a default Configuration with fontScale 1.0
        // replaces the current one, so sp-sized text draws as if the scale were 1.0.
        if (resources.getConfiguration().fontScale != 1.0f) {
            val configuration: Configuration = Configuration()
            configuration.setToDefaults()
            resources.updateConfiguration(configuration, resources.getDisplayMetrics())
        }
        return resources
    }

    /**
     * Lazy, so it is first built when onCreate registers it; the lambdas are empty, and only its
     * count is read, by isForegroundMethod.
     */
    private val mActivityLifecycleCallbacks: MyActivityLifecycleCallbacks by lazy<MyActivityLifecycleCallbacks> {
        MyActivityLifecycleCallbacks({ activity, bundle ->
        }
            , null
            , null
            , null
            , { activity ->
            },
            null,
            { activity ->
            }
        )
    }

    private fun initPushSDK() {
        if (!PrivacyPrefs.getInstance(this).isPrivacyAgreed()) return
        // Limits push setup to the main process, and the work runs on a new thread instead of the
        // main thread.
        if (UMUtils.isMainProgress(this)) {
            // 这里是主进程
            Thread(Runnable {
                PushManager.initPush(applicationContext)
            }).start()
        }
    }

    /**
     * initAccs and setResourcePackageName run even without consent; only initPushSDK checks it.
     */
    private fun initUmengSDK() {
        UMConfigure.setLogEnabled(true)
        PushManager.initAccs(this)
        initPushSDK()
        PushAgent.getInstance(this).setResourcePackageName("com.ralvarel.pharmacist")
    }

    /**
     * Runs at construction, before onCreate, so these static defaults exist before any
     * SmartRefreshLayout is created.
     */
    init {
        //自定义下拉刷新
        //设置全局的初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer(DefaultRefreshInitializer { context, layout ->
            layout.setEnableLoadMore(true) //开启加载更多
            layout.setEnableAutoLoadMore(true) //开启自动加载更多
            layout.setEnableOverScrollDrag(false) //关闭越界拖动
            layout.setEnableOverScrollBounce(true) //开启越界回弹
            layout.setEnableLoadMoreWhenContentNotFull(true) //列表不满一页时开启上拉加载
            layout.setEnableScrollContentWhenRefreshed(true) //刷新完成时滚动列表显示新的内容
            layout.setHeaderHeight(80f) //设置 Header 标准高度
            layout.setFooterHeight(100f) //设置 Footer 标准高度
            layout.setDragRate(0.7f) //显示下拉高度/手指真实下拉高度=阻尼
            // The header can be pulled to 1.3 times its height, so 80 × 1.3 = 104.
            layout.setHeaderMaxDragRate(1.3f)
            // A pull past half the header height, 40 of 80, starts a refresh when released.
            layout.setHeaderTriggerRate(0.5f)
        })
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context, layout ->
            PullRefreshHeader(context)
        })
        SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator { context, layout ->
            //指定为经典Footer
            ClassicsFooter(context).setDrawableSize(20f)
        }
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Registered first so the activity count is tracked from the first activity on.
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
        mInstance = this
        InitToolTask.init(this)
        initUmengSDK()
        startTask()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Calling getResources here restores the 1.0 scale after the system changes it.
        if (newConfig.fontScale != 1.0f) {
            getResources()
        }
        super.onConfigurationChanged(newConfig)
    }

    fun isForegroundMethod(): Boolean {
        // True while the callbacks' count is above zero.
        return mActivityLifecycleCallbacks.getCount() > 0
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // ImageLoader is initialised only in startTask after consent, so it is left alone before
        // that.
        if (!PrivacyPrefs.getInstance(this).isPrivacyAgreed()) return
        ImageLoader.clearAllMemoryCaches()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (!PrivacyPrefs.getInstance(this).isPrivacyAgreed()) return
        ImageLoader.trimMemory(level)
    }

    fun startTask() {
        // Without consent, none of the tasks below run.
        if (!PrivacyPrefs.getInstance(this).isPrivacyAgreed()) return
        ImageLoader.init(applicationContext)
        InitArouterTask.init(this)
        // ARouter finds routes by scanning dex files, which this host lacks: this is the group arouter-compiler would generate for AppServiceImpl's @Route.
        ARouter.getInstance().addRouteGroup { atlas ->
            atlas["/ynbyService/app/appServiceProvider"] = RouteMeta.build(RouteType.PROVIDER, AppServiceImpl::class.java,
                "/ynbyService/app/appServiceProvider", "ynbyService", null, -1, Int.MIN_VALUE)
        }
        InitDataTask.init(this)
        // The base URL comes from the system property when it is set, and from the default
        // otherwise.
        InitHttpTask.init(System.getProperty("pharmacy.baseUrl", "https://service.pharmacy.example/api/"), false, this)
        InitRongTask.init("YOUR_RONGCLOUD_APP_KEY",this)
        InitBugly.init(this)
    }
}
