/*
 * Shows a portrait URL as a circle in an ImageView, with a default head while the image loads or
 * when it fails to load.
 */
package com.quaberex.rongcloud.utils

import android.content.Context
import android.widget.ImageView

import com.quaberex.manger.model.Sex
import com.quaberex.rongcloud.R
import com.bralatec.image.loader.ImageLoader

/**
 * 头像显示：按性别选默认头像
 */
object ImageShowUtil {

    fun showHeadIcon(context: Context, imageView: ImageView, sex: String?, portraitUri: String?) {
        // Only an exact match with Sex.MALE's value picks the man's head; null or any other value
        // gets the woman's.
        val defaultHead = if (Sex.MALE.value == sex) R.mipmap.uc_head_man else R.mipmap.uc_head_woman
        ImageLoader.with(context).load(portraitUri).placeholder(defaultHead).error(defaultHead).circleCrop()
            .into(imageView)
    }
}
