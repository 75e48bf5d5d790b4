package com.dalveren.android.react.impl.utils

import android.util.Log
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import com.dalveren.react.sdk.ReactSDK
import com.dalveren.react.sdk.reactmanager.ReactManagerService
import java.io.BufferedInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object BundleFileUtils {

    @Throws(Exception::class)
    fun openFile(name: String?, fileName: String?): InputStream {
        // A null name and a missing app record both end in the same IOException.
        val reactRuntime =
            name?.let { ReactSDK.INSTANCE.getAppRecord(it) } ?: throw IOException("$name reactRuntime is null")
        val bundleFilePath = ReactManagerService.get().getAppSandboxPath(reactRuntime)
        LogManager.logDebug(TAG) { "bundleFilePath: $bundleFilePath" }
        return if (bundleFilePath.startsWith("assets://")) {
            val filePath = (bundleFilePath + File.separator + fileName)
                .replace("assets://", "")

            LogManager.logDebug(TAG) { "loadFromAsset: $filePath" }
            AppContextHolder.accessors.requireContext().resources.assets.open(filePath)
        } else {
            val filePath = bundleFilePath + File.separator + fileName

            LogManager.logDebug(TAG) { "loadFromFile: $filePath" }
            val file = File(filePath)
            FileInputStream(file)
        }
    }

    fun readContent(appName: String, filename: String): String? {
        return try {
            val inputStream = openFile(appName, filename)
            readStream(inputStream)
        } catch (e: Exception) {
            LogManager.logError(TAG) { "readContent ${e.message}" }
            null
        }
    }

    fun readStream(inputStream: InputStream?): String? {
        // Both the source stream and its buffered wrapper are closed, failures are only logged
        return inputStream.safelyUse {
            BufferedInputStream(it).safelyUse { stream ->
                InputStreamReader(stream, Charsets.UTF_8).readText()
            }
        }
    }

    private val TAG = "ReactBundleFileUtils"
    /**
     * Runs block on the receiver and closes the receiver in finally. A throw from block is
     * reported and yields null. A throw from close is only logged, and only while the app is in
     * the foreground.
     */
    private fun <T : Closeable?, R> T.safelyUse(block: (T) -> R?): R? {
        return try {
            block(this)
        } catch (t: Throwable) {
            if (AppContextHolder.accessors.isForeground()) {
                Log.d("safelyUse", "block:${t.message}")
            }
            GlobalErrorReporter.report(t, "safelyUse block fail")
            null
        } finally {
            try {
                this?.close()
            } catch (t: Throwable) {
                if (AppContextHolder.accessors.isForeground()) {
                    Log.d("safelyUse", "close:${t.message}")
                }
            }
        }
    }
}
