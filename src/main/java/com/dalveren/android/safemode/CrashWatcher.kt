/*
 * Records crashes of this process to a per-process file under filesDir/safemode/crash and counts
 * recent ones. init must run first: it creates the directories, hands the file path to native
 * code, registers with CrashHandler and starts a FileObserver on that file. A JVM crash reaches
 * onCrash, which has native code write the record. A MODIFY on the file reaches onEvent instead.
 * Either way, the listeners in the shared queue are notified.
 */
package com.dalveren.android.safemode

import android.content.Context
import android.os.FileObserver
import android.util.Log
import app.crash2.CrashHandler
import app.debug.AppContextHolder
import app.debug.ProcessUtil2
import app.errorreport.GlobalErrorReporter
import base.isFileAccessible
import app.log3.LogManager
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.concurrent.ConcurrentLinkedQueue

object CrashWatcher : CrashHandler.CrashListener {
    interface CrashListener {
        fun onCrash()
    }

    /**
     * Loads the native library on first access to the object, so the external functions are bound
     * before init or onCrash call them.
     */
    init {
        System.loadLibrary("safemode")
    }

    /**
     * Read from both the crashing thread and the FileObserver's thread, hence a concurrent queue.
     */
    private val listeners = ConcurrentLinkedQueue<CrashListener>()

    private var nativeObserver: FileObserver? = null

    private external fun setCrashRecordPath(filePath: String)
    private external fun recordToFile()
    private external fun notifyNative()
    external fun mockCrash()
    external fun testNativeProcess()

    /**
     * The observer is stopped before recordToFile, so a write to the watched file from this path
     * cannot also fire onEvent and notify listeners twice.
     */
    override fun onCrash(t: Thread?, e: Throwable?) {
        nativeObserver?.stopWatching()
        recordToFile()
        notifyCrash()
    }

    fun addCrashListener(listener: CrashListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    private var crashRecordDir: File? = null
    fun getCrashCount(expiredTimeSecond: Long): Int {
        var crashCount = 0
        val now = System.currentTimeMillis() / 1000
        crashRecordDir?.listFiles()?.forEach { file ->
            if (file.isFile) {
                val reader: BufferedReader? = try {
                    BufferedReader(FileReader(file))
                } catch (e: Throwable) {
                    if (AppContextHolder.accessors.isForeground()) {
                        Log.d("safelyCreate", e.message.toString())
                    }
                    GlobalErrorReporter.report(e, "safelyCreate fail")
                    null
                }

                if (reader != null) {
                    try {
                        try {
                            // each line holds a crash time in seconds
                            var line: String?
                            while ((reader.readLine().also { line = it }) != null) {
                                // A line that is not a number throws here; the catch below stops
                                // reading that file but keeps counts already added.
                                if (now - line!!.toLong() < expiredTimeSecond) {
                                    crashCount++
                                }
                            }
                        } catch (e: Throwable) {
                            if (AppContextHolder.accessors.isForeground()) {
                                Log.d("safelyUse", "block:" + e.message)
                            }
                            GlobalErrorReporter.report(e, "safelyUse block fail")
                        }
                    } finally {
                        try {
                            reader.close()
                        } catch (e: Throwable) {
                            if (AppContextHolder.accessors.isForeground()) {
                                Log.d("safelyUse", "close:" + e.message)
                            }
                        }
                    }
                }
                LogManager.logWarning(LOG_TAG) { "after +${file.name} CrashCount is $crashCount" }
            }
        }
        return crashCount
    }

    fun init(context: Context) {
        // Without a files dir nothing is set up: no record path, no CrashHandler listener, no
        // observer.
        val safeModeDirPath = context.filesDir?.absolutePath ?: return
        val crashRecordRootPath = "$safeModeDirPath/safemode/crash"
        val safeModeDir = File("$safeModeDirPath/safemode")
        val crashRecordDir = File(crashRecordRootPath)
        try {
            if (!safeModeDir.isFileAccessible()) {
                if (!safeModeDir.mkdirs()) return
            }

            if (!crashRecordDir.isFileAccessible()) {
                if (!crashRecordDir.mkdirs()) return
            }
            // Set only once both directories exist. If an exception is thrown, the setup below
            // still runs but getCrashCount returns 0.
            this.crashRecordDir = crashRecordDir
        } catch (ex: Exception) {
            ex.message?.let {
                LogManager.logInfo(LOG_TAG) { it }
            }
        }

        // One file per short process name, so each process records to and watches its own file.
        val path = "$crashRecordRootPath/${ProcessUtil2.getShortProcessName(context)}"
        setCrashRecordPath(path)
        CrashHandler.addListener(this)
        initNativeCrashListener(path)
    }

    private fun initNativeCrashListener(path: String) {
        nativeObserver = object : FileObserver(path, MODIFY) {
            override fun onEvent(event: Int, path: String?) {
                if (event == MODIFY) {
                    LogManager.logWarning(LOG_TAG) { "onEvent $event, $path" }
                    notifyCrash()
                    notifyNative()
                }
            }
        }
        nativeObserver?.startWatching()
    }

    private fun notifyCrash() {
        LogManager.logDebug(LOG_TAG) { "notifyCrash" }
        listeners.forEach {
            it.onCrash()
        }
    }

    private const val LOG_TAG = "safemode-CrashWatcher"
}
