package base

import android.content.Context
import app.debug.AppContextHolder
import app.util.FileUtils2
import java.io.File

/**
 * 文件工具
 */
fun File.isFileAccessible(context: Context = AppContextHolder.requireContext()): Boolean {
    // The default context reads AppContextHolder, which BaseApplication.attachBaseContext
    // initialises.
    return FileUtils2.canOpenFile(context, this)
}

/**
 * True when the path names an existing directory.
 */
fun isDirectoryExists(file: File): Boolean = file.isDirectory
