/*
 * Starts Bugly crash reporting for the application, with debug mode turned off.
 */
package com.ralvarel.pharmacist.task

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport

object InitBugly {
    fun init(application: Application) {
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false)
    }
}
