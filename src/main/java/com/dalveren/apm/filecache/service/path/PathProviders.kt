/*
 * The default PathProvider uses the app files directory when persist is set, and otherwise the
 * cache directory. It prefers external storage and falls back to internal when the external call
 * throws or returns null. The result is the absolute path, then key, then a trailing separator,
 * e.g. ".../cache/" + "logs" gives ".../cache/logs/"; nothing is created on disk.
 */
package com.dalveren.apm.filecache.service.path

import android.content.Context
import com.dalveren.apm.base.ApmGlobal
import com.dalveren.apm.filecache.service.extension.ensureSeparator
import java.io.File

object PathProviders {

    private fun getCachePath(context: Context): File =
        kotlin.runCatching {
            context.externalCacheDir
        }.getOrNull() ?: context.cacheDir

    private fun getFilePath(context: Context): File =
        kotlin.runCatching {
            context.getExternalFilesDir(null)
        }.getOrNull() ?: context.filesDir

    val DEFAULT: PathProvider by lazy {
        PathProvider { key, persist ->
            val context = ApmGlobal.appContext
            val file = if (persist) {
                getFilePath(context)
            } else {
                getCachePath(context)
            }
            (file.absolutePath.ensureSeparator() + key).ensureSeparator()
        }
    }
}
