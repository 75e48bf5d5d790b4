/*
 * Extension helpers on File for a file cache: making sure directories and files exist, emptying a
 * file, measuring size, copying, wrapping buffered reads and writes, and listing cached files
 * newest first. ensureEmpty falls back to ensureFileExist, which in turn uses ensureDirExist for
 * the parent. Each stream helper opens a buffered stream, runs the caller's block, flushes after a
 * write, and closes the stream in a finally block. Failures are swallowed: they are logged at
 * debug level or handed to an errorHandler. Writes open the file in append mode, so existing
 * content stays unless ensureEmpty runs first.
 */
package com.dalveren.apm.filecache.service.extension

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * Returns true only when the path ends up as a directory. A regular file already at the path gives
 * false and is left in place, while mkdirs also creates any missing parents.
 */
internal fun File.ensureDirExist(): Boolean {
    if (exists()) {
        return isDirectory
    }
    return mkdirs()
}

/**
 * Returns true only when the path ends up as a regular file, so an existing directory gives false.
 * A path with no parent skips directory creation.
 */
internal fun File.ensureFileExist(): Boolean {
    if (exists()) {
        return isFile
    }
    val parentFileOfFile = parentFile
    if (parentFileOfFile != null) {
        if (!parentFileOfFile.ensureDirExist()) {
            return false
        }
    }
    return try {
        createNewFile()
    } catch (e: IOException) {
        ApmLog.e(TAG, "[ensureFileExist] fail: ", e)
        false
    }
}

/**
 * Leaves a zero-length regular file. A non-empty file, or an empty directory, is deleted and
 * recreated as an empty file. A directory that still has entries fails to delete, which gives
 * false.
 */
internal fun File.ensureEmpty(): Boolean {
    if (!exists()) {
        return ensureFileExist()
    }
    if (isFile && length() == 0L) {
        return true
    }
    if (!delete()) {
        return false
    }
    return createNewFile()
}

/**
 * Size in bytes. For a directory it sums regular files at every depth, so a.txt of 10 bytes plus
 * sub/b.txt of 5 bytes gives 15. A path that does not exist is not a directory and falls to
 * length(), which gives 0.
 */
internal val File.size: Long
    get() =
        if (isDirectory) {
            walk()
                .filter { it.isFile }
                .fold(0L) { acc, file ->
                    acc + file.length()
                }
        } else {
            length()
        }

/**
 * Overwrites this with src. Any Throwable, including a missing source, becomes false.
 */
internal fun File.safelyCopyFrom(src: File): Boolean {
    return try {
        src.copyTo(this, true)
        true
    } catch (e: Throwable) {
        false
    }
}

internal fun File.safelyCopyTo(dst: File): Boolean {
    return try {
        copyTo(dst, true)
        true
    } catch (e: Throwable) {
        false
    }
}

/**
 * A null result means the open failed, the block threw, or the block itself returned null, and the
 * caller cannot tell these apart. Debug logging only happens when ApmLog's level is at least
 * DEBUG.
 */
internal inline fun <T> File.safelyInputStream(block: (BufferedInputStream) -> T): T? {
    val stream = try {
        BufferedInputStream(FileInputStream(this))
    } catch (e: Throwable) {
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d("safelyCreate", e.message.toString())
        }
        null
    }
    var result: T? = null
    stream?.let {
        try {
            result = block(it)
        } catch (e: Throwable) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d("safelyUse", e.message.toString())
            }
        } finally {
            try {
                it.close()
            } catch (e: Throwable) {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d("safelyUse", e.message.toString())
                }
            }
        }
    }
    return result
}

/**
 * The file is opened in append mode. Flushing inside try makes a flush failure reach the same
 * handler as a failure in the block.
 */
internal fun File.safelyOutputStream(block: (BufferedOutputStream) -> Unit) {
    val stream = try {
        BufferedOutputStream(FileOutputStream(this, true))
    } catch (e: Throwable) {
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d("safelyCreate", e.message.toString())
        }
        null
    }
    stream?.let {
        try {
            block(it)
            it.flush()
        } catch (e: Throwable) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d("safelyUse", e.message.toString())
            }
        } finally {
            try {
                it.close()
            } catch (e: Throwable) {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d("safelyUse", e.message.toString())
                }
            }
        }
    }
}

/**
 * OutputStreamWriter is built without a charset, so text is encoded with the platform default.
 */
internal inline fun File.safelyWrite(block: (BufferedWriter) -> Unit): Unit {
    val writer = try {
        BufferedWriter(OutputStreamWriter(FileOutputStream(this, true)))
    } catch (e: Throwable) {
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d("safelyCreate", e.message.toString())
        }
        null
    }
    writer?.let {
        try {
            block(it)
            it.flush()
        } catch (e: Throwable) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d("safelyUse", e.message.toString())
            }
        } finally {
            try {
                it.close()
            } catch (e: Throwable) {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d("safelyUse", e.message.toString())
                }
            }
        }
    }
}

/**
 * Loads the whole file into memory, and any failure, a missing file included, gives null.
 */
internal fun File.safelyReadBytes(): ByteArray? {
    return try {
        readBytes()
    } catch (e: Throwable) {
        null
    }
}

// All files below this one, most recently modified first
internal fun File.traverseCache(): Sequence<File> {
    // sortedByDescending reads the whole walk before it yields anything. Each lastModified is read
    // once and paired with its file, so the sort keys stay fixed during sorting.
    return walk()
        .filter { it.isFile }
        .map { it to it.lastModified() }
        .sortedByDescending { it.second }
        .map { it.first }
}

// Direct subfolders of this folder, most recently modified first
internal fun File.traverseFirstLevelFolder(): Sequence<File> {
    // maxDepth(1) yields the root plus its direct children.
    return walk()
        .maxDepth(1)
        .filter {
            // Comparing absolute forms drops the root even when this was given as a relative path.
            it.isDirectory && it.absoluteFile != absoluteFile
        }
        .map { it to it.lastModified() }
        .sortedByDescending { it.second }
        .map { it.first }
}

/**
 * Decodes with the platform default charset, because InputStreamReader has none set.
 */
internal inline fun <T> File.safelyRead(block: (BufferedReader) -> T): T? {
    val reader = try {
        BufferedReader(InputStreamReader(FileInputStream(this)))
    } catch (e: Throwable) {
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d("safelyCreate", e.message.toString())
        }
        null
    }
    var result: T? = null
    reader?.let {
        try {
            result = block(it)
        } catch (e: Throwable) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d("safelyUse", e.message.toString())
            }
        } finally {
            try {
                it.close()
            } catch (e: Throwable) {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d("safelyUse", e.message.toString())
                }
            }
        }
    }
    return result
}

/**
 * errorHandler can run twice, once for the block failing and once for close failing. If only close
 * fails, the block's result is still returned.
 */
inline fun <T> File.safelyInputStream(block: (BufferedInputStream) -> T, errorHandler: (Throwable) -> Unit): T? {
    val stream = try {
        BufferedInputStream(FileInputStream(this))
    } catch (error: Throwable) {
        errorHandler(error)
        null
    }
    var result: T? = null
    stream?.let {
        try {
            result = block(it)
        } catch (error: Throwable) {
            errorHandler(error)
        } finally {
            try {
                it.close()
            } catch (error: Throwable) {
                errorHandler(error)
            }
        }
    }
    return result
}

/**
 * Same append-and-flush behavior as the logging variant, but errors go to errorHandler instead of
 * the log.
 */
inline fun File.safelyOutputStream(block: (BufferedOutputStream) -> Unit, errorHandler: (Throwable) -> Unit) {
    val stream = try {
        BufferedOutputStream(FileOutputStream(this, true))
    } catch (error: Throwable) {
        errorHandler(error)
        null
    }
    stream?.let {
        try {
            block(it)
            it.flush()
        } catch (error: Throwable) {
            errorHandler(error)
        } finally {
            try {
                it.close()
            } catch (error: Throwable) {
                errorHandler(error)
            }
        }
    }
}

/**
 * Same as the logging safelyRead, but errors go to errorHandler, which may be called twice.
 */
internal inline fun <T> File.safelyRead(block: (BufferedReader) -> T, errorHandler: (Throwable) -> Unit): T? {
    val reader = try {
        BufferedReader(InputStreamReader(FileInputStream(this)))
    } catch (error: Throwable) {
        errorHandler(error)
        null
    }
    var result: T? = null
    reader?.let {
        try {
            result = block(it)
        } catch (error: Throwable) {
            errorHandler(error)
        } finally {
            try {
                it.close()
            } catch (error: Throwable) {
                errorHandler(error)
            }
        }
    }
    return result
}

/**
 * Appends text in the platform default charset and reports open, write, flush and close errors to
 * errorHandler.
 */
internal inline fun File.safelyWrite(block: (BufferedWriter) -> Unit, errorHandler: (Throwable) -> Unit) {
    val writer = try {
        BufferedWriter(OutputStreamWriter(FileOutputStream(this, true)))
    } catch (error: Throwable) {
        errorHandler(error)
        null
    }
    writer?.let {
        try {
            block(it)
            it.flush()
        } catch (error: Throwable) {
            errorHandler(error)
        } finally {
            try {
                it.close()
            } catch (error: Throwable) {
                errorHandler(error)
            }
        }
    }
}

/**
 * Appends len bytes starting at offset. Out-of-range offset or len throws inside the block, which
 * the logging safelyOutputStream catches, so nothing is written.
 */
fun File.safelyWrite(bytes: ByteArray, offset: Int = 0, len: Int = bytes.size) {
    safelyOutputStream { it.write(bytes, offset, len) }
}

/**
 * Used only by ensureFileExist; the stream helpers log under fixed literal tags.
 */
private const val TAG = "FileExtension"
