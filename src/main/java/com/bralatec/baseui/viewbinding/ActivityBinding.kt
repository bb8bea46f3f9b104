package com.bralatec.baseui.viewbinding

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * `private val binding by binding(XxxBinding::inflate)`: the binding is inflated with the
 * activity's LayoutInflater on first use. It is not set as the content view; the base screens add
 * getLayoutView() themselves.
 */
fun <VB : ViewBinding> Activity.binding(inflate: (LayoutInflater) -> VB): Lazy<VB> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }
