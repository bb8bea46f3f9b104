package com.bralatec.baseui.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * ViewHolder that keeps the binding of its item view.
 */
class BindingViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

/**
 * For onCreateViewHolder: `getViewHolder(parent, XxxItemBinding::inflate)` inflates the item into
 * [parent]'s layout params without attaching it.
 */
fun <VB : ViewBinding> getViewHolder(
    parent: ViewGroup,
    inflate: (LayoutInflater, ViewGroup, Boolean) -> VB
): BindingViewHolder<VB> = BindingViewHolder(inflate(LayoutInflater.from(parent.context), parent, false))
