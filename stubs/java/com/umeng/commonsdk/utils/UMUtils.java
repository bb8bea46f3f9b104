// Stand-in for the Umeng common SDK (not served): process helpers.
package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class UMUtils {
    /** True when this process is the app's main process (or its name cannot be found out). */
    public static boolean isMainProgress(Context context) {
        String processName = null;
        if (Build.VERSION.SDK_INT >= 28) processName = Application.getProcessName();
        if (processName == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) processName = info.processName;
                }
            }
        }
        if (processName == null) return true;
        String mainProcess = context.getApplicationInfo().processName;
        if (mainProcess == null) mainProcess = context.getPackageName();
        return mainProcess.equals(processName);
    }
}
