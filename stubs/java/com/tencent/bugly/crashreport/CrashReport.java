// Stand-in for the Bugly crash-report SDK (a service; the real SDK is not used): records the app id and
// debug flag given at initialisation. Nothing is sent anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static String sAppId;
    private static boolean sDebug;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sAppId = appId;
        sDebug = isDebug;
        Log.i("CrashReport", "crash report initialised for app id " + appId + (isDebug ? " (debug)" : ""));
    }
}
