/*
 * Counts crashes through CrashWatcher and forces the app to exit once a burst of crashes reaches
 * the threshold. It also uses a marker file so the next start can report safe mode. init must run
 * first: it builds the work directory path, consumes any marker left by the previous run, and only
 * then registers this object as the crash listener. When the threshold is hit during a crash, the
 * main process either tells safeModeListener and exits, or writes the marker and exits, depending
 * on AppForegroundUtils.isLockedByOther. clearAllData independently wipes the app's internal and
 * external storage.
 */
package com.dalveren.android.safemode

import android.content.Context
import app.debug.ProcessUtil2
import app.log3.LogManager
import com.dalveren.android.safemode.killer.AppKiller
import com.dalveren.android.spear.SpearImpl
import java.io.File
import base.isFileAccessible

@SpearImpl
class SafeModeImpl : CrashWatcher.CrashListener, SafeModeService {

    companion object {
        const val TAG = "SafeModeImpl"
        const val WORK_DIR = "safemode"

        // SAFE_GAP 时间内崩溃达到 SAFE_CRASH_COUNT 次即认为需要进入安全模式
        const val SAFE_GAP = 60L
        const val SAFE_CRASH_COUNT = 3
    }

    override var safeModeListener: SafeModeService.SafeModeListener? = null

    override var processCleaner: SafeModeService.ProcessCleaner? = null

    private var mContext: Context? = null

    private var workDirPath: String? = null

    private var isExitAtThisTime: Boolean = false

    /**
     * Empties a directory but keeps the directory itself. A null, inaccessible or non-directory
     * argument is ignored.
     */
    private fun deleteFilesByDirectory(directory: File?) {
        if (directory != null && directory.isFileAccessible() && directory.isDirectory) {
            for (item in directory.listFiles()) {
                if (item.isDirectory) {
                    item.deleteRecursively()
                } else {
                    item.delete()
                }
            }
        }
    }

    override fun init(context: Context) {
        mContext = context
        // initStatus runs before CrashWatcher registration so that workDirPath is already set when
        // onCrash builds the marker path.
        context.let {
            initStatus(it)
            AppForegroundUtils.init(it)
            AppKiller.init()
            CrashWatcher.init(it)
            CrashWatcher.addCrashListener(this)
        }
    }

    /**
     * Only initStatus sets this flag, so it stays fixed for the whole life of the process.
     */
    override fun checkSafeMode(): Boolean {
        return isExitAtThisTime
    }

    override fun safeExit() {
        LogManager.logDebug(TAG) {
            "safeExit"
        }
        AppKiller.safelyExitOnRuntime()
    }

    /**
     * The parent of cacheDir is the app data directory. From it only databases and shared_prefs
     * are emptied, then cache and files. The external part has its own try, so a failure on
     * internal storage does not skip it.
     */
    override fun clearAllData(context: Context) {
        context.cacheDir.parent?.let { deletePath ->
            try {
                // 同 getDataDir()
                val topDir = File(deletePath)
                topDir.listFiles().forEach {
                    if (it.isDirectory) {
                        when (it.name) {
                            "databases" -> deleteFilesByDirectory(it)
                            "shared_prefs" -> deleteFilesByDirectory(it)
                        }
                    }
                }
                deleteFilesByDirectory(context.cacheDir)
                deleteFilesByDirectory(context.filesDir)
            } catch (e: Exception) {
                e.message?.let { errMsg ->
                    LogManager.logInfo(TAG) {
                        errMsg
                    }
                }
            }
        }
        try {
            var cacheDir = context.externalCacheDir
            if (cacheDir != null) {
                deleteFilesByDirectory(cacheDir)
            }
            // This gives <external files>/safemode, and its parent is cleared, so the whole
            // external files area is emptied, not just the safemode folder.
            cacheDir = context.getExternalFilesDir(WORK_DIR)
            if (cacheDir != null) {
                cacheDir.parentFile?.let {
                    deleteFilesByDirectory(it)
                }
            }
        } catch (e: Exception) {
            e.message?.let {
                LogManager.logInfo(TAG) {
                    it
                }
            }
        }
    }

    private fun initStatus(context: Context) {
        // The work directory is <filesDir>/safemode, and the marker file lives inside it.
        val filesDir = context.filesDir?.absolutePath + "/$WORK_DIR"
        workDirPath = filesDir
        val workDir = File(filesDir)
        try {
            if (!workDir.isFileAccessible()) {
                // If the directory cannot be created, the method returns before the marker check,
                // so checkSafeMode stays false.
                if (!workDir.mkdirs()) {
                    return
                }
            }
        } catch (e: Exception) {
            e.message?.let {
                LogManager.logInfo(TAG) {
                    it
                }
            }
        }

        // Only the main process reads and consumes the marker, so other processes always report
        // false.
        if (ProcessUtil2.isMainProcess(context)) {
            val markFile = File(getMarkFilePath())
            if (markFile.isFileAccessible()) {
                try {
                    // The flag is set before the delete, so a failing delete still leaves safe
                    // mode on. Deleting the marker means the following start is normal unless the
                    // crashes repeat.
                    isExitAtThisTime = true
                    markFile.delete()
                } catch (e: Exception) {
                    e.message?.let {
                        LogManager.logInfo(TAG) {
                            it
                        }
                    }
                }
            }
        }
    }

    private fun getMarkFilePath(): String {
        return "$workDirPath/exitNextTime"
    }

    override fun onCrash() {
        LogManager.logDebug(TAG) {
            "OnCrash"
        }
        // With SAFE_CRASH_COUNT = 3, a count of 2 for the SAFE_GAP window returns here, and a
        // count of 3 goes on.
        if (CrashWatcher.getCrashCount(SAFE_GAP) < SAFE_CRASH_COUNT) {
            return
        }
        // In this branch only the main process notifies the listener and exits, and no marker is
        // written. Other processes just log and keep running.
        if (AppForegroundUtils.isLockedByOther()) {
            mContext?.let {
                if (ProcessUtil2.isMainProcess(it)) {
                    safeModeListener?.onSafeMode()
                    LogManager.logWarning(TAG) {
                        "OnCrash in main process when app foreground"
                    }
                    AppKiller.safelyExitOnCrash()
                } else {
                    LogManager.logWarning(TAG) {
                        "OnCrash in other process when app foreground"
                    }
                }
            }
        } else {
            LogManager.logWarning(TAG) {
                "OnCrash in background"
            }
            // Only the main process writes the marker, so the next start reports safe mode.
            mContext?.let {
                if (ProcessUtil2.isMainProcess(it)) {
                    LogManager.logDebug(TAG) {
                        "Create Mark File"
                    }
                    try {
                        File(getMarkFilePath()).createNewFile()
                    } catch (e: Exception) {
                        e.message?.let { errMsg ->
                            LogManager.logInfo(TAG) {
                                errMsg
                            }
                        }
                    }
                }
            }
            // This exit runs in every process, whether or not the marker was written.
            AppKiller.safelyExitOnCrash()
        }
    }
}
