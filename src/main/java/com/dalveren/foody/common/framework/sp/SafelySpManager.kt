/*
 * Hands out one SharedPreferences per file name, cached for the process. From API 26 the platform
 * getSharedPreferences is used. Below that, a SafelySp is built on an XML file in the data
 * directory's shared_prefs folder.
 */
package com.dalveren.foody.common.framework.sp

import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.debug.AppContextHolder
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

object SafelySpManager {
    const val TAG = "SafelySpManager"
    const val SP_DIR = "shared_prefs"

    private val mCache = ConcurrentHashMap<String, AtomicReference<SharedPreferences>>()

    private fun getDataDir(context: Context): File? {
        // Below API 24 the data directory is taken as the parent of filesDir.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) getDataDirAbove24(context) else context.filesDir.parentFile
    }

    @TargetApi(24)
    private fun getDataDirAbove24(context: Context): File? {
        return context.dataDir
    }

    private fun createSp(fileName: String, mode: Int): SharedPreferences {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppContextHolder.requireContext().getSharedPreferences(fileName, mode)
        } else {
            val dataDir = getDataDir(AppContextHolder.requireContext())
            val spDir = File(dataDir, SP_DIR)
            if (!spDir.exists()) {
                spDir.mkdirs()
            }
            val spFile = File(spDir, fileName + ".xml")
            SafelySp(spFile, mode)
        }
    }

    @JvmStatic
    fun getSafelySp(fileName: String?, mode: Int = Context.MODE_PRIVATE): SharedPreferences? {
        if (fileName == null) {
            return null
        }
        // putIfAbsent followed by get makes every caller share one AtomicReference per name.
        // compareAndSet keeps only the first created instance, and a concurrent loser's createSp
        // result is discarded. mode matters only on that first creation.
        mCache.putIfAbsent(fileName, AtomicReference())
        val rf = mCache[fileName]!!
        var result = rf.get()
        if (result == null) {
            rf.compareAndSet(null, createSp(fileName, mode))
            result = rf.get()
        }
        return result
    }
}
