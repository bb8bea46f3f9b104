package com.bralatec.baseui.viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * `mBinding = binding { XxxBinding.inflate(inflater, container, false) }` inside
 * getLayoutView: returns the binding the block makes.
 */
fun <VB : ViewBinding> Fragment.binding(block: () -> VB): VB = block()
