/*
 * Writes diagnostic entries under the "CoreServer" tag to LogManager, gated by the enabled flag.
 * The text methods e, i, d and w pass their format and arguments through formatMessage, which adds
 * the caller's method, file and line, found by walking the thread's stack, and the thread id and
 * name. The tcp methods turn a request, response or notification packet into TrqData or TrsData,
 * serialized to JSON with one shared Gson. For long commands they add service and sub-command
 * bytes, and they add an error code read by reflection. Every public method except e(Throwable)
 * swallows its own exceptions.
 */
package com.dalveren.app.util.log

import android.text.TextUtils
import com.ixtefen.tcpcore.exception.TCPError
import com.google.gson.Gson
import com.dalveren.protocol.action.Command
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import app.log3.LogManager
import app.logging.OutgoingPacket as ClientPacket
import app.net2.TcpRequest
import app.net2.TcpResponse
import app.trq.TrqData
import app.trq.TrsData

object CoreServerLogger {
    /**
     * Master switch: while false, every public method here returns at once without walking the
     * stack or calling LogManager.
     */
    var enabled: Boolean = false
    /**
     * Only i reads this flag; when it is set, i also logs its caller's position through
     * generateDebugTrace.
     */
    var traceEnabled: Boolean = false
    private val gson = Gson()

    /**
     * Holds the first two payload bytes of a CMD_LONG_CMD packet, each read as an unsigned value
     * from 0 to 255.
     */
    private data class ExtendedInfo(val serviceId: Int, val subCommand: Int)

    fun e(format: String, vararg args: Any?) {
        if (!CoreServerLogger.enabled) {
            return
        }
        try {
            val data = CoreServerLogger.formatMessage(format, *args)
            LogManager.logError("CoreServer") { data }
            // When the text holds this marker, a second entry "OK" goes through the same method;
            // that call has no arguments and so is not formatted, and it normally does not trigger
            // the check again.
            if (data.contains("UnknownFormatConversionException")) {
                CoreServerLogger.e("OK")
            }
        } catch (ignored: Exception) {
        }
    }

    fun i(format: String, vararg args: Any?) {
        if (!CoreServerLogger.enabled) {
            return
        }
        try {
            if (CoreServerLogger.traceEnabled) {
                // Runs before the message is built, so the position appears as its own info entry
                // ahead of it.
                CoreServerLogger.generateDebugTrace()
            }
            LogManager.logInfo("CoreServer") { CoreServerLogger.formatMessage(format, *args) }
        } catch (ignored: Exception) {
        }
    }

    fun d(format: String, vararg args: Any?) {
        if (!CoreServerLogger.enabled) {
            return
        }
        try {
            val data = CoreServerLogger.formatMessage(format, *args)
            LogManager.logDebug("CoreServer") { data }
            if (data.contains("UnknownFormatConversionException")) {
                CoreServerLogger.d("OK")
            }
        } catch (ignored: Exception) {
        }
    }

    fun w(format: String, vararg args: Any?) {
        if (!CoreServerLogger.enabled) {
            return
        }
        try {
            val data = CoreServerLogger.formatMessage(format, *args)
            LogManager.logWarning("CoreServer") { data }
            if (data.contains("UnknownFormatConversionException")) {
                CoreServerLogger.w("OK")
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reports only the frame right after the first frame named "e" in the throwable's own trace,
     * such as the caller of e(format) when formatting failed inside it. Unlike the text methods,
     * this method has no try block.
     */
    fun e(e: Throwable) {
        if (!CoreServerLogger.enabled) {
            return
        }
        val debugStackTrace = e.stackTrace
        var index = -1
        // debugStackTrace is non-null so if e is missing
        // stack trace will be empty and loop ends
        for (i in debugStackTrace.indices) {
            if (debugStackTrace[i].methodName.compareTo("e") == 0) {
                index = i + 1
                break
            }
        }

        if (index >= 0) {
            val className: String = debugStackTrace[index].className
            val simpleClassName = className.substring(className.lastIndexOf(".") + 1)
            val methodName: String = debugStackTrace[index].methodName
            val lineNumber: String = Integer.toString(debugStackTrace[index].lineNumber)
            val debugInfo = String.format(
                Locale.US,
                "position at %s.%s(%s.java:%s)",
                className,
                methodName,
                simpleClassName,
                lineNumber)
            LogManager.logError("CoreServer") { debugInfo }
        } else {
            // Fallback when no frame is named "e": the whole trace is rendered into one string
            // with printStackTrace and logged as a single error entry.
            val errors = StringWriter()
            e.printStackTrace(PrintWriter(errors))
            LogManager.logError("CoreServer") {
                errors.toString()
            }
        }
    }

    private fun formatMessage(format: String?, vararg args: Any?): String {
        // A null or empty format yields an empty string with no position or thread prefix.
        if (TextUtils.isEmpty(format)) {
            return ""
        }
        // Without arguments the format is used verbatim, so a literal "%" in it is never
        // interpreted.
        if (args.isNullOrEmpty()) {
            return CoreServerLogger.generateLineInfo() + CoreServerLogger.getThreadInfo() + format
        }
        try {
            return CoreServerLogger.generateLineInfo() + CoreServerLogger.getThreadInfo() + String.format(Locale.ENGLISH, format!!, *args)
        } catch (ignore: Exception) {
            // A bad format or mismatched arguments make String.format throw; the exception is
            // logged, and the raw format is then returned with the same prefix.
            CoreServerLogger.e(ignore)
        }

        return CoreServerLogger.generateLineInfo() + CoreServerLogger.getThreadInfo() + format
    }

    // Logs the position of the frame that follows the first "i" frame on the current stack
    private fun generateDebugTrace() {
        // The walk starts at the top of the current thread's stack; when called from i, the first
        // frame named "i" is normally that method, so the next frame is its caller.
        val debugStackTrace = Thread.currentThread().stackTrace
        var index = -1
        for (i in debugStackTrace.indices) {
            if (debugStackTrace[i].methodName.compareTo("i") == 0) {
                index = i + 1
                break
            }
        }

        // No frame named "i" was found, so a fixed marker is logged in place of a position.
        if (index == -1) {
            LogManager.logInfo("CoreServer") { "CANNOT GENERATE DEBUG" }
            return
        }

        val className: String = debugStackTrace[index].className
        val simpleClassName = className.substring(className.lastIndexOf(".") + 1)
        val methodName: String = debugStackTrace[index].methodName
        val lineNumber: String = Integer.toString(debugStackTrace[index].lineNumber)
        val debugInfo = String.format(
            Locale.US,
            "position at %s.%s(%s.java:%s)",
            className,
            methodName,
            simpleClassName,
            lineNumber)
        LogManager.logInfo("CoreServer") { debugInfo }
    }

    private fun generateLineInfo(): String {
        val debugStackTrace = Thread.currentThread().stackTrace
        var index = -1
        for (i in debugStackTrace.indices) {
            val className = debugStackTrace[i].className
            if (className == CoreServerLogger::class.java.name && CoreServerLogger.isLogLevel(debugStackTrace[i].methodName)) {
                index = i + 1
                break
            }
        }

        if (index == -1) {
            // Reported as fatal but not thrown; the message then simply has no position prefix.
            LogManager.logFatal("CoreServer") { "CANNOT GENERATE LINE INFO" }
            return ""
        }

        val stackTraceElement = debugStackTrace[index]
        val className = stackTraceElement.className
        val simpleClassName = className.substring(className.lastIndexOf(".") + 1)
        return stackTraceElement.methodName + '(' + simpleClassName + ".java:" + stackTraceElement.lineNumber + "): "
    }

    /**
     * Accepts exactly the five names i, e, d, w and v; any other name, including null, gives
     * false.
     */
    private fun isLogLevel(level: String?): Boolean {
        return when {
            level.equals("i") -> true
            level.equals("e") -> true
            level.equals("d") -> true
            level.equals("w") -> true
            level.equals("v") -> true
            else -> false
        }
    }

    /**
     * Yields, for example, "[thread_id:12 name=main] ", with a trailing space so the message text
     * follows directly.
     */
    private fun getThreadInfo(): String {
        return String.format(Locale.ENGLISH,
            "[thread_id:%d name=%s] ",
            Thread.currentThread().id,
            Thread.currentThread().name)
    }

    fun tcpRequest(request: TcpRequest) {
        if (!CoreServerLogger.enabled) {
            return
        }
        try {
            // A message that is not a ClientPacket throws here, and the catch below drops the
            // entry silently.
            val message = request.message as ClientPacket
            val requestId = message.getRequestId()
            val cmd = message.getSourcePacket().type
            val info = CoreServerLogger.toExtendedInfo(message)
            LogManager.logDebug("CoreServer") {
                CoreServerLogger.gson.toJson(TrqData(cmd,
                    info?.serviceId,
                    info?.subCommand,
                    requestId))
            }
        } catch (e: Throwable) {
        }
    }

    fun tcpResponse(response: TcpResponse?) {
        if (!CoreServerLogger.enabled) {
            return
        }

        response ?: return
        try {
            val message = response.message as ClientPacket
            val cmd = message.getSourcePacket().type
            val info = CoreServerLogger.toExtendedInfo(message)
            // Any transport error is recorded as 1; only a response without error has its code
            // read from the message, giving 0 when none can be read.
            val errcode: Int =
                if (response.error == TCPError.NONE) CoreServerLogger.extractErrorCode(message) else 1
            LogManager.logDebug("CoreServer") {
                CoreServerLogger.gson.toJson(TrsData(cmd,
                    info?.serviceId,
                    info?.subCommand,
                    message.getRequestId() ?: "",
                    errcode))
            }
        } catch (e: Throwable) {
        }
    }

    fun tcpNotification(noti: ClientPacket?) {
        if (!CoreServerLogger.enabled) {
            return
        }
        noti ?: return
        try {
            val cmd = noti.getSourcePacket().type
            val info = CoreServerLogger.toExtendedInfo(noti)
            // Notifications carry no transport status, so the code is always read from the
            // message.
            val errCode: Int = CoreServerLogger.extractErrorCode(noti)
            LogManager.logDebug("CoreServer") {
                CoreServerLogger.gson.toJson(TrsData(cmd,
                    info?.serviceId,
                    info?.subCommand,
                    noti.getRequestId() ?: "",
                    errCode))
            }
        } catch (e: Throwable) {
        }
    }

    private fun toExtendedInfo(msg: ClientPacket): CoreServerLogger.ExtendedInfo? {
        val cmd = msg.getSourcePacket().type
        val d = msg.getSourcePacket().payload
        // Only long commands get extended info, and other commands log null service and
        // sub-command. A payload shorter than two bytes throws, and the calling tcp method
        // swallows that.
        if (cmd == Command.CMD_LONG_CMD.value) {
            // Masking with 0xFF turns a signed byte such as -1 into 255.
            return CoreServerLogger.ExtendedInfo(d[0].toInt() and 0xFF, d[1].toInt() and 0xFF)
        }
        return null
    }

    private fun extractErrorCode(packet: ClientPacket): Int {
        try {
            val message = packet.getMessage()
            val errcode =
                message?.javaClass?.getDeclaredField("errcode")?.also { it.isAccessible = true }
            // The value goes through its string form, so a missing field, a null value or
            // non-numeric text all end in 0.
            return errcode?.get(message)?.toString()?.toInt() ?: 0
        } catch (e: Throwable) {
        }
        return 0
    }
}
