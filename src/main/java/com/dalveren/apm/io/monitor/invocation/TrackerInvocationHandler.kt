/*
 * Wraps a tracker and forwards every call with its arguments only when enabled and the original
 * tracker is non-null. Otherwise the call returns null.
 */
package com.dalveren.apm.io.monitor.invocation

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class TrackerInvocationHandler(private val enable: Boolean, private val originTracker: Any?) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        return if (enable && originTracker != null) method?.invoke(originTracker, *(args ?: emptyArray<Any>())) else null
    }
}
