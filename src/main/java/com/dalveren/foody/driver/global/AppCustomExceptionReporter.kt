/*
 * Reports non-fatal errors to Crashlytics at most once per window for each tag. A tag is the
 * exception's simple class name plus its message, with hex numbers removed from SSLException
 * messages. Last report times live in an LRU cache of 20 tags, so an evicted tag counts as new
 * again. reportNonFatal records the caller's stack first, then checks the tag and sends the report
 * on a background dispatcher.
 */
package com.dalveren.foody.driver.global

import android.util.LruCache
import androidx.annotation.VisibleForTesting
import com.dalveren.apm.base.extension.formatStack
import app.concurrent.HandlerDispatchers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.errorreport.ErrorReporter
import java.util.Random
import javax.net.ssl.SSLException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager

class AppCustomExceptionReporter : ErrorReporter {

    /**
     * Maps each tag to the millisecond time of its last report.
     */
    private val reportTimeCache: LruCache<String, Long> = LruCache(20)
    private val hexRegex by lazy {
        "0[xX][0-9a-fA-F]+".toRegex()
    }
    private val random = Random(System.nanoTime())

    inner class ReportNonFatalException(msg: String, throwable: Throwable? = null) :
        RuntimeException(msg, throwable)

    override fun reportNonFatal(throwable: Throwable, extraMsg: String?) {
        val runningThread = Thread.currentThread()
        // Captured before launching, so it holds the reporting thread's stack rather than the
        // dispatcher's.
        val stackTrace = runningThread.formatStack()
        GlobalScope.launch(HandlerDispatchers.tertiaryDispatcher) {
            // Report the same tag at most once a day
            if (!msgNeedReport(throwable, 86_400_000L)) {
                return@launch
            }
            runCatching {
                FirebaseCrashlytics.getInstance().log(extraMsg ?: "")
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }.onFailure {
                // Rethrow about 1% of reporting failures
                if (random.nextInt(100) < 1) {
                    // Throwing here leaves the coroutine, so logFatal below is skipped for this
                    // report.
                    throw ReportNonFatalException(
                        "Fail to report non-fatal. Thread stack while reporting " +
                                "non-fatal:\n $stackTrace", it
                    )
                }
            }
            // Runs after every sent report and after every failure that is not rethrown.
            LogManager.logFatal("AppCustomExceptionReporter") { "Thread stack while reporting non-fatal: $stackTrace" }
        }
    }

    private fun sanitizeMessage(e: Throwable): String? {
        // With no message, the tag ends in "null", e.g. "IOException-null".
        val message = e.message ?: return null
        return when (e) {
            is SSLException -> {
                // Remove hex numbers from SSL messages before building the tag.
                message.replace(hexRegex, "")
            }
            else -> {
                message
            }
        }
    }

    @VisibleForTesting
    fun msgNeedReport(e: Throwable, duration: Long): Boolean {
        val exceptionName = e.javaClass.simpleName
        val sanitizedExceptionMsg = sanitizeMessage(e)
        // For example, an SSLException with message "bad 0x1F rec" gives the tag "SSLException-bad
        // rec".
        val tagName = "$exceptionName-$sanitizedExceptionMsg"
        val now = System.currentTimeMillis()
        val latestReportTime = reportTimeCache[tagName]
        if (latestReportTime == null) {
            LogManager.logDebug("AppCustomExceptionReporter") { "Tag doesn't exist, generate tag from message: $tagName." }
            reportTimeCache.put(tagName, now)
            return true
        }
        var shouldReporting = false
        // A clock earlier than the stored time also triggers a report. For duration 86_400_000 and
        // a last report at 1000, a report at 86_401_000 is exactly one window later and is
        // skipped; one at 86_401_001 is reported.
        if (now < latestReportTime || now - latestReportTime > duration) {
            LogManager.logDebug("AppCustomExceptionReporter") { "Refresh report time for tag: $tagName." }
            reportTimeCache.put(tagName, now)
            shouldReporting = true
        }
        return shouldReporting
    }
}
