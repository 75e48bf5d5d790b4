/*
 * Tells whether a path can be opened, using the globally held application context unless one is
 * passed.
 */
package base

import android.content.Context
import app.debug.AppContextHolder
import app.util.FileUtils2

/**
 * 文件路径工具类
 */
object PathUtils {
    @JvmStatic
    fun isPathValid(path: String, context: Context = AppContextHolder.requireContext()): Boolean {
        return FileUtils2.canOpenPath(context, path)
    }
}
