/*
 * Turns a format string and optional arguments into one message and hands it to an ILog together
 * with the caller's handle, one method per level. Every call adds the process id, the current
 * thread id and the main thread id. LogInstance passes its own handle, and LogProxy passes 0L for
 * the global log. Level filtering happens in those callers, not here.
 */
package com.dalveren.apm.xlog

import android.os.Looper
import android.os.Process
import android.util.Log
import com.dalveren.apm.xlog.log.ILog

object LogHelper {

    fun d(logImp: ILog, logInstancePtr: Long, tag: String, format: String, vararg obj: Any?) {
        // Formats only when arguments were given, so a bare message such as "100%" goes through as
        // is instead of being parsed as a format; d(..., "x=%d", 5) yields "x=5".
        val s: String = if (obj.isNotEmpty()) {
            String.format(format, *obj)
        } else {
            format
        }
        // The two empty strings and the 0 after the tag are passed unfilled by the level methods.
        logImp.logD(logInstancePtr, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, Looper.getMainLooper().thread.id, s)
    }

    fun e(logImp: ILog, logInstancePtr: Long, tag: String, format: String, vararg obj: Any?) {
        val s: String = if (obj.isNotEmpty()) {
            String.format(format, *obj)
        } else {
            format
        }
        logImp.logE(
            logInstancePtr, tag, "", "", 0, Process.myPid(), Thread.currentThread().id,
            Looper.getMainLooper().thread.id, s
        )
    }

    fun f(logImp: ILog, logInstancePtr: Long, tag: String, format: String, vararg obj: Any?) {
        val s: String = if (obj.isNotEmpty()) {
            String.format(format, *obj)
        } else {
            format
        }
        logImp.logF(logInstancePtr, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, Looper.getMainLooper().thread.id, s)
    }

    fun i(logImp: ILog, logInstancePtr: Long, tag: String, format: String, vararg obj: Any?) {
        val s: String = if (obj.isNotEmpty()) {
            String.format(format, *obj)
        } else {
            format
        }
        logImp.logI(logInstancePtr, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, Looper.getMainLooper().thread.id, s)
    }

    fun printErrStackTrace(
        logImp: ILog, logInstancePtr: Long, tag: String, tr: Throwable?,
        format: String, vararg obj: Any?
    ) {
        val s: String = if (obj.isNotEmpty()) {
            String.format(format, *obj)
        } else {
            format
        }
        // Message and trace are joined by two spaces here, while the Throwable overload of e
        // appends the trace with no separator.
        val str = "$s  ${Log.getStackTraceString(tr)}"
        // Unlike the other methods, passes Process.myTid() rather than 0 in the slot after the two
        // empty strings.
        logImp.logE(
            logInstancePtr, tag, "", "", Process.myTid(), Process.myPid(),
            Thread.currentThread().id, Looper.getMainLooper().thread.id, str
        )
    }

    fun v(logImp: ILog, logInstancePtr: Long, tag: String, format: String, vararg obj: Any?) {
        val s: String = if (obj.isNotEmpty()) {
            String.format(format, *obj)
        } else {
            format
        }
        logImp.logV(logInstancePtr, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, Looper.getMainLooper().thread.id, s)
    }

    fun w(logImp: ILog, logInstancePtr: Long, tag: String, format: String, vararg obj: Any?) {
        val s: String = if (obj.isNotEmpty()) {
            String.format(format, *obj)
        } else {
            format
        }
        logImp.logW(logInstancePtr, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, Looper.getMainLooper().thread.id, s)
    }

    fun e(logImp: ILog, logInstancePtr: Long, tr: Throwable?, tag: String, msg: String) {
        var s = msg
        if (tr != null) {
            s += Log.getStackTraceString(tr)
        }
        logImp.logE(logInstancePtr, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, Looper.getMainLooper().thread.id, s)
    }
}
