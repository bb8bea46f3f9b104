// Stand-in for the Bugly crash-report SDK (a service; the real SDK is not used): logs the app id and debug
// flag given at initialisation; it records nothing and sends nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    /**
     * The Bugly SDK's initCrashReport catches crashes and uploads reports to Bugly; this stub
     * writes only this one log line.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash report initialised for app id " + appId + (isDebug ? " (debug)" : ""));
    }
}
