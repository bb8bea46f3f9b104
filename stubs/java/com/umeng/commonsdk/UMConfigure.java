// Stand-in for the Umeng common SDK (not served): keeps the log switch and whether init has run; the app
// key and channel given at (pre-)initialisation are only logged. Nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static boolean sLogEnabled;
    private static boolean sInitDone;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    /** True once init has run (PushAgent.register needs it). */
    public static boolean getInitStatus() {
        return sInitDone;
    }

    /** The step allowed before the user agrees to the privacy policy: only logs the keys. */
    public static void preInit(Context context, String appKey, String channel) {
        if (sLogEnabled) Log.i(TAG, "preInit appKey=" + appKey + " channel=" + channel);
    }

    /**
     * Umeng's init starts the SDK and its data reporting; this stub only sets the flag that
     * getInitStatus returns to PushAgent.register.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sInitDone = true;
        if (sLogEnabled) Log.i(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
