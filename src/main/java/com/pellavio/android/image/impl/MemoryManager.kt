/*
 * Wraps Fresco's image pipeline cache queries and clearing, each guarded by
 * Fresco.hasBeenInitialized. When Fresco is not initialized, queries return false and clears do
 * nothing, logging only while the app is in the foreground. createImagePipelineConfig turns a
 * LabelProvider into an ImagePipelineConfig with disk-cache size and directory plus bitmap
 * memory-cache limits. It also stores the provider in cacheConfig.
 */
package com.pellavio.android.image.impl

import android.content.Context
import android.net.Uri
import app.debug.AppContextHolder
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.core.ImagePipelineConfig
import app.view.LabelProvider
import app.log3.LogManager
import java.io.File

class MemoryManager {
    /**
     * Assigned only by createImagePipelineConfig; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cacheConfig: LabelProvider

    fun isInBitmapMemoryCache(uri: Uri?): Boolean {
        return if(Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().isInBitmapMemoryCache(uri)
        } else {
            // Only the log is gated on foreground state; the false result is returned either way.
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "runOnFrescoInitialized() >>> Fresco has not initialized" }
            }
            false
        }
    }

    fun isInDiskCache(uri: Uri?): Boolean {
        return if(Fresco.hasBeenInitialized()) {
            // The disk cache is checked synchronously, so the call blocks until the lookup is done.
            Fresco.getImagePipeline().isInDiskCacheSync(uri)
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "runOnFrescoInitialized() >>> Fresco has not initialized" }
            }
            false
        }
    }

    fun clearDiskCaches() {
        if(Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearDiskCaches()
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "runOnFrescoInitialized() >>> Fresco has not initialized" }
            }
        }

    }

    fun clearMemoryCaches() {
        if(Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches()
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "runOnFrescoInitialized() >>> Fresco has not initialized" }
            }
        }
    }

    fun evictFromMemoryCache(uri: Uri) {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().evictFromMemoryCache(uri)
        } else {
            if(AppContextHolder.isForeground) {
                LogManager.logInfo("AsyncImageUtils") { "runOnFrescoInitialized() >>> Fresco has not initialized" }
            }
        }

    }

    /**
     * Downsampling is enabled so decoded bitmaps can be scaled to the requested ResizeOptions, and
     * resize and rotate also apply to network images.
     */
    fun createImagePipelineConfig(context: Context, cacheConfig: LabelProvider): ImagePipelineConfig {
        this.cacheConfig = cacheConfig
        return ImagePipelineConfig
            .newBuilder(AppContextHolder.requireContext())
            .setMainDiskCacheConfig(getDiskCacheConfig(cacheConfig))
            .setBitmapMemoryCacheParamsSupplier { createMemoryCacheParams(cacheConfig) }
            .setDownsampleEnabled(true)
            .setResizeAndRotateEnabledForNetwork(true)
            .build()
    }
    /**
     * The disk cache reuses the bitmap maxLimit as its size. For example, getDir() "img" gives
     * base name "img" and path filesDir/img, while a null or empty dir gives base name "" and
     * filesDir itself.
     */
    fun getDiskCacheConfig(cacheConfig: LabelProvider): DiskCacheConfig {
        LogManager.logWarning("MemoryManager") { "getDiskCacheConfig() >>> config:\n$cacheConfig" }

        val builder = DiskCacheConfig
            .newBuilder(AppContextHolder.requireContext())
            .setMaxCacheSize(cacheConfig.getBitmap().maxLimit.toLong())

        // A null directory name becomes the empty string.
        builder.setBaseDirectoryName(cacheConfig.getDir() ?: "")

        val file = when {
            cacheConfig.getDir().isNullOrEmpty() -> {
                LogManager.logWarning("MemoryManager") { "getDiskCacheConfig() >>> diskCachePath is NullOrEmpty" }
                val backUpPath = AppContextHolder.requireContext().filesDir.absolutePath
                LogManager.logWarning("MemoryManager") { "getDiskCacheConfig() >>> use backup path instead:$backUpPath" }
                File(backUpPath)
            }
            else -> {
                File(
                    AppContextHolder.requireContext().filesDir,
                    cacheConfig.getDir()!!
                )
            }
        }
        builder.setBaseDirectoryPath(file)
        return builder.build()
    }
    /**
     * maxLimit serves as both the cache size and the eviction-queue size, and maxItems as both
     * entry counts. For example, a maxLimit of 50 MB caps each of the two at 50 MB.
     */
    private fun createMemoryCacheParams(cacheConfig: LabelProvider): MemoryCacheParams {
        val maxCacheSize = cacheConfig.getBitmap().maxLimit
        val maxCacheEntries = cacheConfig.getBitmap().maxItems
        val maxEvictionQueueSize = cacheConfig.getBitmap().maxLimit
        val maxEvictionQueueEntries = cacheConfig.getBitmap().maxItems
        val maxCacheEntrySize = cacheConfig.getBitmap().maxItemLimit

        LogManager.logWarning("MemoryManager") {
            "createMemoryCacheParams() >>> " +
                    "\nmaxCacheSize[$maxCacheSize]bytes" +
                    "\nmaxCacheEntries[$maxCacheEntries]" +
                    "\nmaxEvictionQueueSize[$maxEvictionQueueSize]" +
                    "\nmaxEvictionQueueEntries[$maxEvictionQueueEntries]" +
                    "\nmaxCacheEntrySize[$maxCacheEntrySize]"
        }
        // Arguments follow the MemoryCacheParams constructor order: size, entries, eviction size,
        // eviction entries, largest single entry.
        return MemoryCacheParams(maxCacheSize, maxCacheEntries,
            maxEvictionQueueSize, maxEvictionQueueEntries, maxCacheEntrySize)
    }
}
