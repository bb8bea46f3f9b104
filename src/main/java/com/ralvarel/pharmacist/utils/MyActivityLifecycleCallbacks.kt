/*
 * Forwards every activity lifecycle callback to an optional function and keeps a started-activity
 * count that getCount reads.
 */
package com.ralvarel.pharmacist.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 监听Activity生命周期: each callback is handed on to its function when one is given, and the
 * started activities are counted (started adds one, stopped takes one away), so a count above 0
 * means the app is in the foreground.
 */
class MyActivityLifecycleCallbacks(
    private val onCreated: ((Activity, Bundle?) -> Unit)?,
    private val onStarted: ((Activity) -> Unit)?,
    private val onResumed: ((Activity) -> Unit)?,
    private val onPaused: ((Activity) -> Unit)?,
    private val onStopped: ((Activity) -> Unit)?,
    private val onSaveInstanceState: ((Activity, Bundle) -> Unit)?,
    private val onDestroyed: ((Activity) -> Unit)?
) : Application.ActivityLifecycleCallbacks {

    /**
     * When one activity opens another, the new one starts before the old one stops, so the count
     * goes 1, 2, 1 and does not pass through 0.
     */
    private var count = 0

    fun getCount(): Int = count

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        onCreated?.invoke(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        // Changed before the function runs, so onStarted already sees this activity counted.
        count++
        onStarted?.invoke(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        onResumed?.invoke(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        onPaused?.invoke(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Decremented first as well, so onStopped sees 0 once the last started activity stops.
        count--
        onStopped?.invoke(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        onSaveInstanceState?.invoke(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        onDestroyed?.invoke(activity)
    }
}
