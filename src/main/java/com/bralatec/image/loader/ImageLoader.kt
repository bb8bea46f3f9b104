/*
 * Sets up a GlideImageLoader with a 250 MB disk cache at startup and forwards memory calls to it;
 * requests go straight to Glide.
 */
package com.bralatec.image.loader

import android.content.Context
import app.common.image.core.ImageLoaderContext
import app.image.loader.GlideImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.RequestManager

/**
 * 图片加载入口. init sets up the Glide loader; with(context) starts a Glide request tied to the
 * context's lifecycle.
 */
object ImageLoader {
    /** 磁盘缓存大小 (MB) */
    private const val CACHE_SIZE_IN_MB = 250

    /**
     * Null until init, so clearAllMemoryCaches and trimMemory do nothing before it runs.
     */
    private var loader: ILoader? = null

    fun init(context: Context) {
        // The application context is stored, so this singleton holds no Activity.
        ImageLoaderContext.context = context.applicationContext
        val glideLoader = GlideImageLoader()
        glideLoader.init(context, CACHE_SIZE_IN_MB, MemoryCategory.NORMAL, true)
        loader = glideLoader
    }

    /**
     * Independent of init; Glide sets itself up on first use.
     */
    fun with(context: Context): RequestManager = Glide.with(context)

    fun clearAllMemoryCaches() {
        loader?.clearAllMemoryCaches()
    }

    fun trimMemory(level: Int) {
        loader?.trimMemory(level)
    }
}
