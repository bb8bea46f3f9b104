/*
 * Wraps the push SDK's start-up and alias binding, which runs in two stages. At application start,
 * initAccs only pre-initialises with the app key and channel. After consent, initPush does the
 * full init with the message secret and then registers the device. bindAlias and unbindAlias act
 * on the SDK's singleton agent and only log the outcome.
 */
package app.push

import android.app.Application
import android.content.Context
import android.util.Log
import com.quaberex.manger.constant.PushConstants
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushAliasCallback
import com.umeng.message.api.UPushRegisterCallback

/**
 * Umeng push setup. initAccs may run before the privacy agreement (it only records the keys); initPush
 * and the alias calls run after it.
 */
object PushManager {
    private const val TAG = "PushManager"

    /** Aliases ("hospitalCode:userId") are bound under this type. */
    private const val ALIAS_TYPE = PushConstants.CHANNEL

    fun initAccs(app: Application) {
        UMConfigure.preInit(app, PushConstants.APP_KEY, PushConstants.CHANNEL)
    }

    fun initPush(ctx: Context) {
        UMConfigure.init(
            ctx, PushConstants.APP_KEY, PushConstants.CHANNEL,
            UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET
        )
        // The device token is only logged, not kept; a failed registration is logged with its code
        // and is not retried here.
        PushAgent.getInstance(ctx).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                Log.i(TAG, "register success, device token: $deviceToken")
            }

            override fun onFailure(errCode: String, errDesc: String) {
                Log.e(TAG, "register failure: $errCode $errDesc")
            }
        })
    }

    fun bindAlias(ctx: Context, alias: String) {
        PushAgent.getInstance(ctx).addAlias(alias, ALIAS_TYPE, UPushAliasCallback { isSuccess, message ->
            Log.i(TAG, "addAlias $alias: $isSuccess $message")
        })
    }

    fun unbindAlias(ctx: Context, alias: String) {
        // Removal needs the same alias string and ALIAS_TYPE that bindAlias used.
        PushAgent.getInstance(ctx).deleteAlias(alias, ALIAS_TYPE, UPushAliasCallback { isSuccess, message ->
            Log.i(TAG, "deleteAlias $alias: $isSuccess $message")
        })
    }
}
