// Stand-in for the Umeng push SDK (not served): registration answers a device token made and kept on this
// machine; aliases are kept in this app's SharedPreferences and answered with success; messages reach the
// app's handlers through deliverMessage / clickNotification (there is no push server: a test or a run calls
// them). Callbacks come on the main thread. Nothing is sent anywhere.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class PushAgent {
    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_ALIAS_PREFIX = "alias_";
    private static final String TOKEN_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static PushAgent sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mDisplayNotificationNumber = 1;
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mNotificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        mContext = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) sInstance = new PushAgent(app);
        return sInstance;
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Package whose resources (notification layouts and icons) the SDK uses; the stand-in uses the app's own. */
    public void setResourcePackageName(String packageName) {
    }

    /** The real SDK counts starts for its statistics; the stand-in keeps none. */
    public void onAppStart() {
    }

    /** Answers the device token of this install (made on first use, then kept); fails before UMConfigure.init. */
    public void register(final UPushRegisterCallback callback) {
        if (!UMConfigure.getInitStatus()) {
            if (callback != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure("-1", "UMConfigure.init has not been called");
                    }
                });
            }
            return;
        }
        // Umeng's SDK gets the device token from its push server; this stub makes 44 random
        // characters and keeps them in SharedPreferences, so later calls answer the same token.
        String token = prefs().getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder(44);
            for (int i = 0; i < 44; i++) sb.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
            token = sb.toString();
            prefs().edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        if (callback != null) {
            final String deviceToken = token;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceToken);
                }
            });
        }
    }

    /**
     * Umeng's SDK binds the alias on its server and can answer failure; this stub only saves the
     * alias in SharedPreferences, and the callback always gets true.
     */
    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        Set<String> aliases = new HashSet<>(prefs().getStringSet(KEY_ALIAS_PREFIX + type, new HashSet<String>()));
        aliases.add(alias);
        prefs().edit().putStringSet(KEY_ALIAS_PREFIX + type, aliases).apply();
        answer(callback, "alias added: " + alias);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        Set<String> aliases = new HashSet<>(prefs().getStringSet(KEY_ALIAS_PREFIX + type, new HashSet<String>()));
        aliases.remove(alias);
        prefs().edit().putStringSet(KEY_ALIAS_PREFIX + type, aliases).apply();
        answer(callback, "alias deleted: " + alias);
    }

    /** The aliases bound under the type. */
    public Set<String> getAliases(String type) {
        return new HashSet<>(prefs().getStringSet(KEY_ALIAS_PREFIX + type, new HashSet<String>()));
    }

    private void answer(final UPushAliasCallback callback, final String message) {
        if (callback == null) return;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, message);
            }
        });
    }

    /** How many push notifications stay in the notification bar at once; 0 = no limit. */
    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    public int getDisplayNotificationNumber() {
        return mDisplayNotificationNumber;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    /** A message arrives: custom messages go to dealWithCustomMessage, the others are shown as notifications. */
    public void deliverMessage(UMessage message) {
        if (mMessageHandler != null) mMessageHandler.handleMessage(mContext, message);
    }

    /** The user taps the message's notification: the click handler acts by its after_open. */
    public void clickNotification(UMessage message) {
        if (mNotificationClickHandler != null) mNotificationClickHandler.handleMessage(mContext, message);
    }
}
