/*
 * Declares what an image-loading backend built around Glide's MemoryCategory must offer: setup
 * with a disk cache size in megabytes, a memory category and an internal or external cache root,
 * asynchronous ImageRequest handling, pausing and resuming loads, a per-URL cache check, and
 * clearing or trimming disk and memory caches.
 */
package com.bralatec.image.loader

import android.content.Context
import com.bumptech.glide.MemoryCategory
import lib.shared.image.request.ImageRequest

interface ILoader {
    /**
     * 清理本地缓存
     */
    fun clearDiskCache()
    /**
     * 清理内存缓存
     */
    fun clearMomory()
    /**
     * 处理内存不够的情况
     */
    fun trimMemory(level:Int)

    /**
     * 继续加载图片
     */
    fun resume()

    /**
     * 暂停加载图片
     */
    fun pause()

    /**
     * 是否缓存过次地址图片
     */
    fun isCached(url :String?):Boolean

    /**
     * 初始化图片加载框架
     * [context] 上下文对象
     * [cacheSizeInM] 磁盘缓存大小M
     * [memoryCategory] 内存缓存
     * [isExternalCacheRoot] 磁盘缓存位置 是否外置
     */
    fun init(context: Context?,cacheSizeInM:Int,memoryCategory:MemoryCategory?,isExternalCacheRoot:Boolean)

    /**
     * 异步请求图片
     */
    fun request(request:ImageRequest?)

    /**
     * 清空所有图片内存缓存
     */
    fun clearAllMemoryCaches()
}
