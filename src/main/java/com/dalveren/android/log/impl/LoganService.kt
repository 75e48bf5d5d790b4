/*
 * Implements LogService on top of Logan. setConfig builds and initializes Logan from AppConfig and
 * registers a background flush. The log methods all funnel into logInternal, which uses
 * mLogConfig.enabled and a level threshold to choose between logcat, the Logan file, or both.
 * collectLog hands a date range to Logan together with a LoganSendLogRunnable that uploads each
 * file Logan passes to it. File writes are flushed on every tenth write and whenever the app goes
 * to the background.
 */
package com.dalveren.android.log.impl

import android.util.Log
import com.dalveren.android.log.impl.utils.DateUtils
import com.dalveren.android.log.service.data.LogCollectMsg
import app.config.AppConfig
import app.debug.ForegroundMonitor
import app.log3.LogManager
import app.logservice.LogService
import app.model.AppInfo
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig

/**
 * setConfig must run before any other method. The other methods read mLogConfig, which is
 * lateinit and throws until it is set.
 */
internal class LoganService : LogService {
    /**
     * Calling setConfig again re-initializes Logan and registers one more lifecycle listener.
     */
    override fun setConfig(config: AppConfig) {
        mLogConfig = config
        val logConfig = LoganConfig.Builder().apply {
            setCachePath(config.cachePath)
            setPath(config.filePath)
            // The key and IV are the UTF-8 bytes of the config strings, since toByteArray defaults
            // to UTF-8.
            setEncryptKey16(config.aesKey.toByteArray())
            setEncryptIV16(config.aesIv.toByteArray())
            // Logan's day setting is taken from config.retryCount.
            setDay(config.retryCount.toLong())
        }.build()
        // initialize the logger with the built config
        Logan.init(logConfig)
        // apply the enabled switch to the logger
        Logan.setDebug(config.enabled)
        registerLifecycle()
    }

    override fun setUploadUrl(uploadUrl: String) {
        LogManager.logWarning(LOG_TAG_LOGAN_SERVICE) {
            "update log upload url to $uploadUrl."
        }
        // The AppConfig object is shared with every runnable created by collectLog. Uploads that
        // have not yet built their client will therefore read the new URL.
        mLogConfig.uploadUrl = uploadUrl
    }

    override fun collectLog(logCollectMsg: LogCollectMsg) {
        // If either date is missing, the call ends with a log line and nothing is sent.
        val startDate = logCollectMsg.mBeginDate ?: run {
            LogManager.logInfo(LOG_TAG_LOGAN_SERVICE) {
                "send log failed because beginDate is invalid."
            }
            return
        }
        val endDate = logCollectMsg.mEndDate ?: run {
            LogManager.logInfo(LOG_TAG_LOGAN_SERVICE) {
                "send log failed because endDate is invalid."
            }
            return
        }
        LogManager.logWarning(LOG_TAG_LOGAN_SERVICE) {
            "start to send log from $startDate to $endDate."
        }
        // The range is turned into the array of dates that Logan.s receives.
        val dateArray = DateUtils.getDateArray(startDate, endDate)
        // A fresh AppInfo is built for each request. When app info is null, uploads carry only
        // fileDate.
        val appInfo = mLogConfig.appInfo?.let { info ->
            AppInfo(
                info.getAppName(), info.getUnionId(), info.getDeviceId(),
                info.getBuildVersion(), info.getAppVersion(), info.getChannelId()
            )
        }
        // send the log files of the given dates
        Logan.s(
            dateArray, LoganSendLogRunnable(
                mLogConfig, appInfo
            )
        )
    }

    fun logVerbose(tag: String, msgProvider: () -> String) {
        logInternal(Log.VERBOSE, tag, msgProvider)
    }

    override fun logDebug(tag: String, msgProvider: () -> String) {
        logInternal(Log.DEBUG, tag, msgProvider)
    }

    override fun logInfo(tag: String, msgProvider: () -> String) {
        logInternal(Log.INFO, tag, msgProvider)
    }

    override fun logWarning(tag: String, msgProvider: () -> String) {
        logInternal(Log.WARN, tag, msgProvider)
    }

    override fun logError(tag: String, msgProvider: () -> String) {
        logInternal(Log.ERROR, tag, msgProvider)
    }

    override fun logFatal(tag: String, msgProvider: () -> String) {
        logInternal(Log.ASSERT, tag, msgProvider)
    }

    /**
     * A level is written to the Logan file when its android.util.Log value is at least
     * mLogConfig.threadCount. With a value of 4 (INFO), INFO, WARN, ERROR and ASSERT pass, while
     * VERBOSE and DEBUG do not.
     */
    private fun isLoggable(level: Int): Boolean {
        return level >= mLogConfig.threadCount
    }

    private fun flushLogs() {
        Logan.f()
    }

    private fun formatLogMessage(tag: String, msg: String): String {
        return "|LoganService|$tag| $msg"
    }

    private fun logInternal(level: Int, tag: String, msg: () -> String) {
        val isLoggableLevel = isLoggable(level)
        val isEnabled = mLogConfig.enabled
        // The provider is invoked at most once, and only when some output needs the text, so a
        // message that would be dropped is never built.
        if (isEnabled || isLoggableLevel) {
            val msgStr = msg.invoke()
            if (isEnabled) {
                // Log.ASSERT has no branch here, so logFatal never reaches logcat and can only go
                // to the file.
                when (level) {
                    Log.VERBOSE -> Log.v(tag, msgStr)
                    Log.DEBUG -> Log.d(tag, msgStr)
                    Log.INFO -> Log.i(tag, msgStr)
                    Log.WARN -> Log.w(tag, msgStr)
                    Log.ERROR -> Log.e(tag, msgStr)
                }
            }
            if (isLoggableLevel) {
                // write the message to the log file
                Logan.w(formatLogMessage(tag, msgStr), level)
                // Only file writes count toward the periodic flush.
                maybeFlush()
            }
        }
    }

    private fun maybeFlush() {
        // The counter update and reset happen under the lock, so only one of every ten writes sees
        // the threshold, and the flush itself runs after the lock is released. Example: writes 1
        // to 9 leave the counter at 1 to 9, and the 10th reaches 10, resets it to 0 and calls
        // Logan.f().
        synchronized(this) {
            flushCounter++
            val needFlush = flushCounter >= MAX_WRITE_COUNT_PER_FLUSH
            if (needFlush) {
                flushCounter = 0
            }
            needFlush
        }.takeIf { it }?.let {
            flushLogs()
        }
    }

    /**
     * Register the foreground/background state to make sure logs flush to disk
     */
    private fun registerLifecycle() {
        ForegroundMonitor.addListener(object : ForegroundMonitor.ForegroundListener {
            override fun onForeground() {
                // do nothing
            }

            // This flush leaves flushCounter unchanged, so the next periodic flush still waits for
            // the count to reach ten.
            override fun onBackground() {
                // make sure all cached log in backgroud be stored
                flushLogs()
            }
        })
    }

    /**
     * Set only by setConfig; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mLogConfig: AppConfig

    @Volatile
    private var flushCounter = 0

    companion object {
        private const val MAX_WRITE_COUNT_PER_FLUSH = 10

        private const val LOG_TAG_LOGAN_SERVICE = "Log.LoganService"
    }
}
