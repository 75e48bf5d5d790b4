/*
 * Turns throwables or raw stack frames into text for logging, optionally dropping frames whose
 * class name contains any of the given substrings. The overloads call one another. A throwable
 * with no filter is printed through printStackTrace, which also covers its message and causes. A
 * filtered request works on the bare frame array and writes the remaining frames one per line.
 * When no throwable is passed, the default is a new Throwable, so the caller's own stack is
 * captured.
 */
package com.dalveren.apm.base.utils

import androidx.annotation.Keep
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Keep
object StackTrace {

    @JvmOverloads
    @JvmStatic
    fun getStack(throwable: Throwable = Throwable()): String {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        throwable.printStackTrace(printWriter)
        printWriter.flush()
        return stringWriter.toString()
    }

    @JvmStatic
    fun getStack(
        throwable: Throwable = Throwable(),
        ignorePackages: ArrayList<String>? = null
    ): String {
        // An empty or null filter falls back to the full printStackTrace text; filtering covers
        // only this throwable's own frames, not its message or causes.
        if (ignorePackages.isNullOrEmpty()) {
            return getStack(throwable)
        }

        return getStack(throwable.stackTrace, ignorePackages)
    }

    /**
     * 在监控 SQL 语句时使用，使用一个固定的过滤器过滤调用栈
     */
    @JvmStatic
    fun getStackForSQLMonitor(): String {
        // Matching is by substring, so every frame from this object's class is dropped, including
        // the frame of this very call.
        return getStack(Throwable().stackTrace, arrayListOf("com.dalveren.apm.base.utils.StackTrace"))
    }

    @JvmStatic
    fun getStack(stackTrace: Array<StackTraceElement>, ignorePackages: ArrayList<String>? = null): String {
        if (ignorePackages.isNullOrEmpty()) {
            return getStack(stackTrace)
        }

        return StringBuilder().apply {
            stackTrace.forEach { ste ->
                val ignored = ignorePackages.any {
                    ste.className.contains(it)
                }
                if (!ignored) {
                    // Each kept frame ends with a newline, unlike the unfiltered join, which adds
                    // none after the last frame.
                    append(ste).append("\n")
                }
            }
        }.toString()
    }

    @JvmStatic
    fun getStack(stackTrace: Array<StackTraceElement>): String {
        return stackTrace.joinToString("\n")
    }

    @JvmStatic
    fun getCurrentThreadName(): String {
        return Thread.currentThread().name
    }
}
