/*
 * Wraps caller-supplied LogInitParams and fills in a default wherever the caller returned null or
 * a non-positive value, so LogInitializer can read every setting without checking. Cache, flush,
 * sync and upload settings pass through unchanged. Defaults come from the ApmContext debug flag,
 * the app package name, PathProviders.DEFAULT and the interface's own default methods reached
 * through super. Each getter recomputes its value on every call, so fileNamePrefix reads the
 * process name and current date again each time it is called.
 */
package com.dalveren.apm.log

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.log.LogInitParams
import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.ProcessUtil
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.filecache.service.path.PathProviders
import java.io.File

private const val TAG = "LogInitParamsWrapper"

internal class LogInitParamsWrapper(val params: LogInitParams) : LogInitParams {

    override fun cacheDays(): Int {
        return params.cacheDays()
    }

    override fun cachePath(): String? {
        return params.cachePath()
    }

    override fun consoleLogOpen(): Boolean {
        // 优先检测参数中是否有consoleLogOpen，没有则库中设置
        return params.consoleLogOpen() ?: ApmContext.isDebug()
    }

    /**
     * A null prefix falls back to the package name; process name and current date are then
     * appended with underscores, so prefix "app" in process "p" gives "app_p_" followed by the
     * date.
     */
    override fun fileNamePrefix(): String {
        val prefix = params.fileNamePrefix() ?: ApmContext.appContext.packageName
        return getNamePrefixByProcess(prefix)
    }

    override fun flushInterval(): Int {
        return params.flushInterval()
    }

    override fun flushSize(): Int {
        return params.flushSize()
    }

    /**
     * A path naming an existing regular file is rejected with a warning, and a null path also gets
     * the default "ApmLog" directory; a path that does not exist yet is returned as given.
     */
    override fun logDirPath(): String {
        val dirPath = params.logDirPath()

        if (dirPath != null) {
            val dirFile = File(dirPath)

            if (dirFile.exists() && !dirFile.isDirectory) {
                ApmLog.w(
                    TAG,
                    "You set a invalid logDirPath " + dirFile.absolutePath + "!"
                )

                return PathProviders.DEFAULT.provide("ApmLog", true)
            }
        }

        return dirPath ?: PathProviders.DEFAULT.provide("ApmLog", true)
    }

    /**
     * With no level set, debug builds log at DEBUG and other builds at INFO.
     */
    override fun logLevel(): LogLevel {
        return params.logLevel() ?: if (ApmContext.isDebug()) {
            LogLevel.LEVEL_DEBUG
        } else {
            LogLevel.LEVEL_INFO
        }
    }

    /**
     * Zero or negative counts as unset and uses the interface's default implementation;
     * maxFileSize below follows the same rule.
     */
    override fun maxAliveTime(): Long {
        val maxAlive = params.maxAliveTime()
        return if (maxAlive <= 0) super.maxAliveTime() else maxAlive
    }

    override fun maxFileSize(): Long {
        val fileSize = params.maxFileSize()
        return if (fileSize <= 0) super.maxFileSize() else fileSize
    }

    override fun syncMode(): Boolean {
        return params.syncMode()
    }

    override fun uploadByTraffic(): Boolean {
        return params.uploadByTraffic()
    }

    private fun getNamePrefixByProcess(prefix: String): String {
        return prefix + "_" + ProcessUtil.getCurrentProcessName(ApmContext.appContext) + "_" + TimeUtil.getCurrentDate()
    }

    /**
     * Built from the getters, so the printed values already include defaults, and logDirPath may
     * log its warning again.
     */
    override fun toString(): String {
        return "LogInitParams {logLevel=${logLevel()}, consoleLogOpen=${consoleLogOpen()}, " +
            "logDirPath=${logDirPath()}, fileNamePrefix=${fileNamePrefix()}, " +
            "maxAliveTime=${maxAliveTime()}, maxFileSize=${maxFileSize()}, cachePath=${cachePath()}, " +
            "cacheDays=${cacheDays()}, syncMode=${syncMode()}}"
    }
}
