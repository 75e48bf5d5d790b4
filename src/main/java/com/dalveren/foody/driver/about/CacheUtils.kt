/*
 * Measures and deletes the app's internal cache directory and, when external storage is mounted,
 * its external cache directory too. Sizes are counted in KB and formatSize turns them into text.
 */
package com.dalveren.foody.driver.about

import android.content.Context
import android.os.Environment
import androidx.annotation.WorkerThread
import app.debug.AppContextHolder
import app.log3.LogManager
import app.inline.FloatInline
import app.util.LazyFactory
import java.io.File
import java.text.DecimalFormat

object CacheUtils {

    private val mAppContext: Context by LazyFactory.create {
        AppContextHolder.appContext
    }

    /**
     * Keeps at most one decimal digit and drops a trailing zero, so 1.50 formats as "1.5" and 2.0
     * as "2".
     */
    private val decimalFormat = DecimalFormat("0.#")

    @WorkerThread
    fun getCacheSize(): Float {
        // Measured in KB, so getCacheSize returns KB, which formatSize expects.
        var cacheSize = calculateDirSize(mAppContext.cacheDir)

        LogManager.logDebug("CacheUtils") { "cache size: $cacheSize" }

        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val externalCacheSize = calculateDirSize(mAppContext.externalCacheDir)
            cacheSize += externalCacheSize
            LogManager.logDebug("CacheUtils") { "external cache size: $externalCacheSize" }
        }
        val size = cacheSize.toFloat()
        FloatInline(size)
        return size
    }

    fun formatSize(size: Float): String {
        // Input is in KB: 512 gives "512KB", 1536 gives a = 1.5 and "1.5MB", and values under 1
        // are shown as "1KB".
        if (size < 1f) return "1KB"
        val a = size / 1024f
        if (a < 1f) {
            return decimalFormat.format(size) + "KB"
        }
        val b = a / 1024f
        return if (b < 1f) {
            decimalFormat.format(a) + "MB"
        } else {
            decimalFormat.format(b) + "GB"
        }
    }

    // Total size of the files under the directory, in KB
    fun calculateDirSize(file: File?): Long {
        var size = 0L
        file?.listFiles()?.forEach { child ->
            size += if (child.isDirectory) {
                calculateDirSize(child)
            } else {
                // Integer division per file, so each file under 1024 bytes adds 0.
                child.length() / 1024
            }
        }
        return size
    }

    @WorkerThread
    fun clearCache() {
        deleteDir(mAppContext.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(mAppContext.externalCacheDir)
        }
    }

    /**
     * Deletes children depth first, then the given file or directory itself; a null argument
     * returns false.
     */
    fun deleteDir(file: File?): Boolean {
        if (file == null) return false
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                val success = deleteDir(it)
                // Stops at the first child that fails, leaving its later siblings in place.
                if (!success) return false
            }
        }
        // A SecurityException is logged and then the method returns true.
        try {
            return file.delete()
        } catch (e: SecurityException) {
            LogManager.logInfo("CacheUtils") { "Delete file: ${file.absolutePath} failed, error: ${e.message}" }
        }
        return true
    }

}
