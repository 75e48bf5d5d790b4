/*
 * Derives an image memory cache budget in megabytes from the app heap class the system reports,
 * computed lazily at most once per instance and logged when calculated.
 */
package com.dalveren.foody.driver.global.config

import android.app.ActivityManager
import android.content.Context
import app.debug.AppContextHolder
import app.log3.LogManager

class ImageConfigManager {
    private val _lazyMaxMemoryCacheMB by lazy {
        getImageMaxMemoryCacheMB()
    }

    private fun getImageMaxMemoryCacheMB(): Int {
        val activityManager =
            AppContextHolder.requireContext().getSystemService(Context.ACTIVITY_SERVICE)
                    as? ActivityManager ?: return -1

        // getMemoryClass()方法获得当前Android的堆栈大小

        val maxMemory = minOf(activityManager.memoryClass, Int.MAX_VALUE)
        // Heaps under 32 MB get 4, under 64 MB get 8, larger ones a quarter, so 256 gives 64; -1
        // means no ActivityManager was available.
        val imageMax = when {
            maxMemory < 32 -> 4
            maxMemory < 64 -> 8
            else -> maxMemory / 4
        }

        LogManager.logWarning(TAG) {
            "calculateImageMemoryAllowedMB() >>> maxMemory[$maxMemory]MB imageMax[$imageMax]"
        }

        return imageMax
    }

    companion object {
        private const val TAG = "ImageConfigManager"
    }
}
