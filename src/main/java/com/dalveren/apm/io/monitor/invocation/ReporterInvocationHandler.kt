/*
 * Wraps a reporter so that each two-argument report call records its second argument's stack as a
 * close-leak item. The call is then forwarded only when enabled.
 */
package com.dalveren.apm.io.monitor.invocation

import com.dalveren.apm.base.extension.stackTraceToString
import com.dalveren.apm.io.monitor.IOCloseLeakMonitor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class ReporterInvocationHandler(private val enable: Boolean, private val originReporter: Any) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        if (args?.size == 2 && "report" == method?.name) {
            // If this argument is not a Throwable, the stack is null and null is still recorded.
            val throwable = args[1]
            val stack = (throwable as? Throwable)?.stackTraceToString()
            IOCloseLeakMonitor.addLeakItem(stack)
        }
        // When disabled, the call is swallowed and returns null.
        return if (enable) method?.invoke(originReporter, *(args ?: emptyArray<Any>())) else null
    }
}
