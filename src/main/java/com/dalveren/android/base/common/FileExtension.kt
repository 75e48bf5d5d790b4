/*
 * Wraps Kotlin's file copy and delete in Boolean results: a failed copy is logged instead of
 * thrown, and deletion picks a single or recursive call by the file's kind.
 */
package com.dalveren.android.base.common

import app.log3.LogManager
import java.io.File
import java.io.IOException

fun File.safelyCopyTo(target: File, overwrite: Boolean = false, bufferSize: Int = DEFAULT_BUFFER_SIZE): Boolean {
    return try {
        copyTo(target, overwrite, bufferSize)
        true
    } catch (e: NoSuchFileException) {
        LogManager.logInfo("FileExtension") {
            "copy file failed because file is not exist."
        }
        false
    } catch (e: FileAlreadyExistsException) {
        LogManager.logInfo("FileExtension") {
            "copy file failed because target file already exist."
        }
        false
    } catch (e: IOException) {
        LogManager.logInfo("FileExtension") {
            "copy file failed. ${e.message}"
        }
        false
    }
}

fun File.deleteFileOrDirectory(): Boolean {
    return if (this.exists()) {
        when {
            isFile -> delete()
            isDirectory -> deleteRecursively()
            else -> false
        }
    } else {
        false
    }
}
