/*
 * Stores image bytes as files in an "images" folder under the app's external cache directory, or
 * under the internal cache when the external one is missing. saveImage names each file by the MD5
 * hex of its bytes, so identical data maps to the same path and is rewritten in place. saveThumb
 * writes next to a given path with a "_tn" suffix. Both write through safelyUse while holding a
 * lock on this object. They return the path once the write call has returned, and null if the
 * stream could not open or the write threw. The folder path comes from cacheDir.value, which is
 * built from ChatContext.context.
 */
package com.dalveren.foody.driver.im.utils

import android.content.Context
import com.dalveren.android.base.common.Secret
import com.dalveren.android.base.common.deleteFileOrDirectory
import com.dalveren.foody.driver.im.ChatContext
import app.chat3.ChatLogger
import app.util.LazyFactory
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal object ImgFileCache {

    private val cacheDir = LazyFactory.create {
        val cacheDir = pickCacheDir(ChatContext.context).absolutePath + File.separator + "images"
        ChatLogger.log("Chat Image cache dir: $cacheDir")
        cacheDir
    }

    fun deleteFile(path: String) {
        File(path).deleteFileOrDirectory()
    }

    /**
     * Returns true for an existing directory and false when the path exists as a file. Otherwise
     * it returns the result of mkdirs, which also creates missing parents.
     */
    private fun ensureDirExists(dir: File): Boolean {
        return when {
            dir.exists() -> dir.isDirectory
            else -> dir.mkdirs()
        }
    }

    private fun getOrCreateFile(path: String): File {
        return File(path).also { ensureFileExist(it) }
    }

    /**
     * Returns false when the path is a directory, when the parent folder can't be made, or when
     * createNewFile throws. getOrCreateFile ignores this result, so a failure here only shows up
     * later, when safelyUse cannot open the stream.
     */
    private fun ensureFileExist(file: File): Boolean {
        if (file.exists()) {
            return file.isFile
        }
        file.parentFile?.let {
            if (!ensureDirExists(it)) {
                return false
            }
        }
        return try {
            file.createNewFile()
        } catch (ex: IOException) {
            ChatLogger.log("ImgFileCache ensureFileExist failed, error: $ex")
            false
        }
    }

    private fun getCacheDirPath(): String {
        return cacheDir.value
    }

    /**
     * externalCacheDir can be null when shared storage is unavailable, and any exception is
     * swallowed; in both cases the internal cacheDir is used.
     */
    private fun pickCacheDir(context: Context): File {
        var dir: File? = null
        runCatching {
            dir = context.externalCacheDir
        }
        return dir ?: context.cacheDir
    }

    // Overwrites the file; failures are logged instead of thrown
    private fun File.safelyUse(function: (BufferedOutputStream) -> Unit) {
        // Opening with append=false truncates existing content, so rewriting the same MD5 name
        // replaces the file. If opening fails, stream stays null and function never runs, which
        // leaves the caller's result null.
        val stream: BufferedOutputStream? = runCatching {
            BufferedOutputStream(FileOutputStream(this, false))
        }.onFailure {
            ChatLogger.log("safelyCreate faied. error: $it")
        }.getOrNull()

        try {
            stream?.let(function)
            stream?.flush()
        } catch (ex: Throwable) {
            ChatLogger.log("safelyUse failed, error: $ex")
        } finally {
            try {
                stream?.close()
            } catch (ex: Throwable) {
                ChatLogger.log("safelyUse failed, error: $ex")
            }
        }
    }

    fun saveImage(data: ByteArray): String? {
        // A null hash ends the call before any file or folder is touched.
        val filename = Secret.md5Hex(data) ?: return null

        val imgFile = getOrCreateFile(getCacheDirPath() + File.separator + filename)

        var ret: String? = null
        // Only the write is serialized; creating the file on the line above runs outside the lock.
        synchronized(this) {
            imgFile.safelyUse { stream ->
                stream.write(data, 0, data.size)
                ret = imgFile.path
            }
        }
        return ret
    }

    fun saveThumb(originImgPath: String, data: ByteArray): String? {
        // For example, ".../images/ab12" becomes ".../images/ab12_tn". The file is not created
        // beforehand, because FileOutputStream creates it when its parent folder exists.
        val thumbPath = "${originImgPath}_tn"
        var ret: String? = null
        synchronized(this) {
            File(thumbPath).safelyUse {
                it.write(data, 0, data.size)
                ret = thumbPath
            }
        }
        return ret
    }

}
