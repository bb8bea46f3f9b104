package com.bralatec.baseui.viewbinding

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * `by binding(activity, XxxBinding::inflate)`: the same as activity.binding(inflate).
 */
fun <VB : ViewBinding> binding(activity: Activity, inflate: (LayoutInflater) -> VB): Lazy<VB> =
    activity.binding(inflate)
