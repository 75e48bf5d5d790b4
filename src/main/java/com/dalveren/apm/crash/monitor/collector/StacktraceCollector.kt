/*
 * Builds the stack-trace part of a crash report from the ReportBuilder's exception, and isOom
 * picks one of two paths. Normally it returns a CrashReportData with stack rows, the exception
 * name, its message and a hash. For an out-of-memory report it instead streams a small JSON-shaped
 * object straight into crashFile through EnvBridge descriptor writes and returns null. A throwable
 * whose message carries nativeCrashFlag is treated as a native crash and reports its own class,
 * message and frames. Any other throwable is read from its cause at most three levels down via
 * getLatestCaseBy.
 */
package com.dalveren.apm.crash.monitor.collector

import android.content.Context
import android.text.TextUtils
import com.dalveren.apm.base.string.StringBuilderHolder
import com.dalveren.apm.base.symtabtool.SoParser
import com.dalveren.apm.crash.monitor.bridge.EnvBridge
import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.data.CrashReportData
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer

internal class StacktraceCollector : BaseReportFieldCollector(ReportField.STACK_TRACE) {

    /**
     * Cause depth passed to getLatestCaseBy: for a chain A→B→C→D→E the throwable used is D.
     */
    private val maxThrowableDeep = 3

    override val fileName: String = "stacktrace.txt"

    override fun getOrder(): ICollector.Order {
        return ICollector.Order.FIRST
    }

    override fun collect(
        context: Context,
        reportField: ReportField,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        crashFile: File?
    ): CrashReportData? {
        val throwable: Throwable? = reportBuilder.exception
        val crashType = reportBuilder.crashType
        if (crashType != null) {
            // A report with no crash type yields no data at all.
            return if (reportBuilder.isOom) stackTraceFromNative(throwable, crashType, crashFile) else stackTraceFromJava(throwable, crashType)
        }
        return null
    }

    private fun stackTraceFromJava(th: Throwable?,crashType : String): CrashReportData? {
        val data = CrashReportData()
        // Only "NATIVE" and "JAVA" add trace rows; any other crash type still gets name, message
        // and hash.
        when (crashType) {
            "NATIVE" -> {
                data.put(ReportField.NATIVE_STACK_TRACE, getNativeStackTraceRows(th))
            }
            "JAVA" -> {
                data.put(ReportField.JAVA_STACK_TRACE, getJavaStackTraceRows(th))
            }
        }
        data.put(ReportField.STACK_TRACE_NAME, getStackTraceName(th))
        data.put(ReportField.STACK_TRACE_MESSAGE, getStackMessage(th))
        data.put(ReportField.STACK_TRACE_HASH, getStackTraceHash(th))
        return data
    }

    private fun stackTraceFromNative(th: Throwable?,crashType : String, crashFile: File?): CrashReportData? {
        if (crashFile == null) {
            return null
        }
        // A negative descriptor means the file could not be opened, and nothing is written.
        val fd: Int = EnvBridge.openFile(crashFile.absolutePath)
        if (fd < 0) {
            return null
        }
        // Writes four key/value pairs in fixed order, with the commas written between calls. The
        // descriptor is closed before returning null, so the result exists only in crashFile.
        EnvBridge.writeFile("{", fd)
        //JAVA_STACK_TRACE
        writeKeyAndValue(fd, ReportField.JAVA_STACK_TRACE) {
            writeJavaStackTraceRows(th, fd)
        }
        EnvBridge.writeFile(",", fd)
        //STACK_TRACE_NAME
        writeKeyAndValue(fd, ReportField.STACK_TRACE_NAME) {
            writeStackTraceName(th, fd)
        }
        EnvBridge.writeFile(",", fd)
        //STACK_TRACE_MESSAGE
        writeKeyAndValue(fd, ReportField.STACK_TRACE_MESSAGE) {
            writeStackMessage(th, fd)
        }
        EnvBridge.writeFile(",", fd)
        //STACK_TRACE_METHODS
        writeKeyAndValue(fd, ReportField.STACK_TRACE_METHODS) {
            writeStackTracMethods(th, fd)
        }
        EnvBridge.writeFile("}", fd)
        EnvBridge.closeFile(fd)
        return null
    }

    /**
     * Wraps whatever block writes in quotes after a quoted key and a colon, so block must write
     * only the bare value text.
     */
    private fun writeKeyAndValue(fd: Int, field: ReportField, block: () -> Unit) {
        EnvBridge.writeFile("\"", fd)
        EnvBridge.writeFile(field.toString(), fd)
        EnvBridge.writeFile("\"", fd)
        EnvBridge.writeFile(":", fd)
        EnvBridge.writeFile("\"", fd)
        block()
        EnvBridge.writeFile("\"", fd)
    }

    private fun writeStackMessage(th: Throwable?, fd: Int) {
        EnvBridge.writeFile(getStackMessage(th), fd)
    }

    private fun writeStackTraceName(th: Throwable?, fd: Int) {
        EnvBridge.writeFile(getStackTraceName(th), fd)
    }

    /**
     * Walks the entire cause chain, not limited by maxThrowableDeep, writing each frame's class
     * and method name back to back with no separator. This is the same text getStackTraceHash
     * hashes on the in-memory path.
     */
    private fun writeStackTracMethods(th: Throwable?, fd: Int) {
        var throwable = th
        while (throwable != null) {
            throwable.stackTrace.forEach {
                EnvBridge.writeFile(it.className, fd)
                EnvBridge.writeFile(it.methodName, fd)
            }
            throwable = throwable.cause
        }
    }

    private fun writeJavaStackTraceRows(th: Throwable?, fd: Int) {
        val throwable = getLatestCaseBy(th, maxThrowableDeep) ?: return
        if (throwable is Error && throwable.message?.contains(nativeCrashFlag) == true) {
            return
        }
        // The separator is the two characters backslash and n, so the value stays on one line
        // inside its quoted string. It goes only between frames: three frames get two separators,
        // and an empty trace writes nothing.
        val length = throwable.stackTrace.size - 1
        throwable.stackTrace.forEachIndexed { index, t ->
            writeStackTraceElement(t, fd)
            if (index < length) {
                val add = "\\n"
                EnvBridge.writeFile(add, fd)
            }
        }
    }

    private fun getStackTraceName(th: Throwable?,): String {
        return when {
            // A flagged Error names itself, any other throwable is named by its deepest cause
            // within three levels, and null gives "unknown".
            th is Error && th.message?.contains(nativeCrashFlag) == true -> th.javaClass.name
            th != null -> getLatestCaseBy(th,maxThrowableDeep)?.javaClass?.name ?: "unknown"
            else -> "unknown"
        }
    }

    private fun getNativeStackTraceRows(th: Throwable?,): String {
        val list = ArrayList<String>()
        val throwable = th ?: return list.joinToString("\n")
        // Only a top-level Error carrying the flag produces rows; anything else returns an empty
        // string.
        var t: Throwable = if (throwable is Error && throwable.message?.contains(nativeCrashFlag) == true) {
            throwable
        } else {
            return list.joinToString("\n")
        }
        //parse our StackTrace
        val causeThrowable: Throwable? = t.cause
        // When the direct cause is also a flagged Error, its frames are used instead; this looks
        // only one level down.
        if (causeThrowable != null && causeThrowable is Error && causeThrowable.message?.contains(nativeCrashFlag) == true) {
            t = causeThrowable
        }
        for (element in t.stackTrace) {
            if (element.toString().contains("apmCrash.so")) {
                continue
            }
            var isBreakCollect = false
            // A frame containing any ignoreStackFeature string discards every row collected so
            // far, plus that frame itself. Only frames after it in the trace survive.
            for (feentry in ignoreStackFeature) {
                if (element.toString().contains(feentry)) {
                    list.clear()
                    isBreakCollect = true
                    break
                }
            }
            if (!isBreakCollect) {
                // Frames whose class name does not split on single spaces into exactly four tokens
                // are skipped.
                if (element.className.split(" ").size != 4) {
                    continue
                }
                val elementSplits = element.className.split(" ")
                val uuid = elementSplits[2]
                // The third token goes to SoParser, and the row keeps the other three. For
                // example, class name "a b c d" becomes "a b d <fileName> <generateUUID result>".
                val soParser = SoParser(uuid)
                soParser.parse()
                val buid = soParser.generateUUID()

                val message = element.className.split(" ").filterIndexed { i: Int, s: String ->
                    i != 2
                }.joinToString(" ")
                val line = "$message ${element.fileName} ${buid}"
                list.add(line)
            }
        }
        return list.joinToString("\n")
    }

    /**
     * Marker inside an Error's message that tags it as a native crash; getStackMessage strips it
     * before reporting.
     */
    private val nativeCrashFlag = "[apm crash flag]"
    private val ignoreStackFeature = arrayListOf(
        "InvokeUserSignalHandler",
        "__kernel_rt_sigreturn"
    )

    private fun getJavaStackTraceRows(th: Throwable?,): String {
        val list = ArrayList<String>()
        th?.let {
            getLatestCaseBy(it,maxThrowableDeep)?.let { throwable ->
                if (throwable is Error && throwable.message?.contains(nativeCrashFlag) == true) {
                    return ""
                } else {
                    // Rows use StackTraceElement.toString() and are joined with real newline
                    // characters, unlike the escaped separator written on the file path.
                    for (element in throwable.stackTrace) {
                        list.add(element.toString())
                    }
                }
            }
        }
        return list.joinToString("\n")
    }

    private fun getStackMessage(th: Throwable?): String {
        val message = when {
            // A flagged Error reports its own message, and others report the deepest cause's. The
            // flag text is removed wherever it appears, so "X[apm crash flag]" becomes "X", and a
            // null message becomes an empty string.
            th is Error && th.message?.contains(nativeCrashFlag) == true -> th.message
            th != null -> getLatestCaseBy(th, maxThrowableDeep)?.message
            else -> ""
        }
        return message?.replace(nativeCrashFlag, "") ?: ""
    }

    /**
     * Produces msg (when non-empty) followed by the full printStackTrace output of the deepest
     * cause within three levels, as one string.
     */
    private fun getStackTrace(msg: String?, th: Throwable?): String {
        val writer: Writer = StringWriter()
        return PrintWriter(writer).use { printWriter ->
            if (msg != null && !TextUtils.isEmpty(msg)) {
                printWriter.println(msg)
            }
            if (th != null) {
                getLatestCaseBy(th, maxThrowableDeep)?.printStackTrace(printWriter)
            }
            writer.toString()
        }
    }

    /**
     * Covers the whole cause chain but only class and method names, so the same call path at
     * different line numbers gives the same value. String.hashCode may be negative, which
     * toHexString renders as eight digits: -1 gives "ffffffff".
     */
    private fun getStackTraceHash(th: Throwable?): String? {
        val builder = StringBuilderHolder(256).get()
        var throwable: Throwable? = th
        while (throwable != null) {
            for (element in throwable.stackTrace) {
                builder.append(element.className)
                builder.append(element.methodName)
            }
            throwable = throwable.cause
        }
        return Integer.toHexString(builder.toString().hashCode())
    }

    /**
     * Rebuilds the StackTraceElement layout piece by piece: "Cls.m(File.kt:12)", "(Native
     * Method)", "(File.kt)" for a negative line number, or the "Unknown Source" forms when the
     * file name is null.
     */
    private fun writeStackTraceElement(traceElement: StackTraceElement, fd: Int) {
        // Any Throwable during these writes is swallowed, leaving whatever part of the element was
        // already written.
        try {
            EnvBridge.writeFile(traceElement.className, fd)
            EnvBridge.writeFile(".", fd)
            EnvBridge.writeFile(traceElement.methodName, fd)
            EnvBridge.writeFile("(", fd)
            if (traceElement.isNativeMethod) {
                EnvBridge.writeFile("Native Method", fd)
            } else {
                traceElement.fileName?.let {
                    if (traceElement.lineNumber >= 0) {
                        EnvBridge.writeFile(it, fd)
                        EnvBridge.writeFile(":", fd)
                        EnvBridge.writeFile(traceElement.lineNumber.toString(), fd)
                    } else {
                        EnvBridge.writeFile(it, fd)
                    }
                } ?: traceElement.apply {
                    if (this.lineNumber >= 0) {
                        EnvBridge.writeFile("Unknown Source:", fd)
                        EnvBridge.writeFile(this.lineNumber.toString(), fd)
                    } else {
                        EnvBridge.writeFile("Unknown Source", fd)
                    }
                }
            }
            EnvBridge.writeFile(")", fd)
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Follows the cause chain at most [deep] levels and returns the deepest throwable reached.
     */
    private fun getLatestCaseBy(throwable: Throwable?, deep: Int): Throwable? {
        var resultThrowable = throwable
        if (resultThrowable != null && deep > 0) {
            // Recursion stops at a null cause or at depth zero, and a null result keeps the
            // current throwable. For A→B with deep 3 the result is B, and deep 0 returns the
            // argument itself.
            getLatestCaseBy(resultThrowable.cause, deep - 1)?.let {
                resultThrowable = it
            }
        }
        return resultThrowable
    }
}
