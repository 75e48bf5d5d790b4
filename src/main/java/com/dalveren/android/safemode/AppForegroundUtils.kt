/*
 * Signals that a process of the app is in the foreground by holding an exclusive lock on a file in
 * app storage. init creates the file and registers for foreground events; onForeground then takes
 * the lock into heldLock and onBackground releases it. isLockedByOther probes the same lock.
 */
package com.dalveren.android.safemode

import android.content.Context
import android.util.Log
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.errorreport.GlobalErrorReporter
import base.isFileAccessible
import app.log3.LogManager
import java.io.File
import java.io.IOException
import java.nio.channels.FileLock

object AppForegroundUtils : ForegroundMonitor.ForegroundListener {

    /**
     * Null when init has not run or could not create the file.
     */
    private var statusFile: File? = null

    private var heldLock: FileLock? = null

    fun init(context: Context) {
        ForegroundMonitor.addListener(this)
        val safeModeDir = File(context.filesDir.toString() + "/safemode")
        statusFile = File(safeModeDir.absolutePath + "/appstatus.lock")
        statusFile?.apply {
            try {
                // If the file cannot be created, statusFile is reset to null; on a thrown
                // exception the error is only logged and the path is kept.
                if (safeModeDir.isFileAccessible() || safeModeDir.mkdirs()) {
                    if (this.isFileAccessible() || createNewFile()) {
                        LogManager.logDebug("AppForegroundUtils") { "File exists" }
                    } else {
                        LogManager.logInfo("AppForegroundUtils") { "Create File Failed" }
                        statusFile = null
                    }
                }
            } catch (e: Exception) {
                e.message?.let { LogManager.logInfo("AppForegroundUtils") { it } }
            }
        }
    }

    /**
     * True while this process is in the foreground; otherwise a failed probe means another holder,
     * and a successful probe lock is released at once.
     */
    fun isLockedByOther(): Boolean {
        if (ForegroundMonitor.isForeground()) {
            return true
        }
        statusFile?.run {
            val tryFileLock = tryFileLock(this)
            if (tryFileLock == null) {
                return true
            } else {
                releaseFileLock(tryFileLock)
                return false
            }
        }
        return false
    }

    /**
     * Skips invalid locks, so releasing heldLock again after onBackground does nothing; closing
     * the channel also closes the stream that tryFileLock left open.
     */
    fun releaseFileLock(fileLock: FileLock) {
        if (!fileLock.isValid) {
            return
        }
        try {
            fileLock.release()
            fileLock.channel().close()
            LogManager.logWarning("AppForegroundUtils") { "releaseFileLock success!" }
        } catch (e: IOException) {
            e.message?.let { LogManager.logInfo("AppForegroundUtils") { it } }
        }
    }

    /**
     * The stream stays open only when a valid lock is returned, since closing it would release the
     * lock; every other path closes it in finally.
     */
    fun tryFileLock(file: File): FileLock? {
        val fileOutputStream = file.outputStream()
        var locked = false
        try {
            val lock = fileOutputStream
                .channel
                .tryLock()
            if (lock.isValid) {
                LogManager.logWarning("AppForegroundUtils") { "tryFileLock $file success!" }
                locked = true
                return lock
            }
        } catch (e: Throwable) {
            if (AppContextHolder.accessors.isForeground()) {
                Log.d("safelyUse", "block:${e.message}")
            }
            GlobalErrorReporter.report(e, "safelyUse block fail")
        } finally {
            if (!locked) runCatching {
                fileOutputStream.close()
            }.onFailure {
                val isForeground = AppContextHolder.accessors.isForeground()
                if (isForeground) {
                    Log.d("safelyUse", "close:${it.message}")
                }
            }
        }
        return null
    }

    override fun onForeground() {
        statusFile?.let {
            heldLock = tryFileLock(it)
        }
    }

    override fun onBackground() {
        heldLock?.let {
            releaseFileLock(it)
        }
    }
}
