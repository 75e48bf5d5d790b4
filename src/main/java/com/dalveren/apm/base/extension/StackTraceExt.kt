/*
 * Formats a thread's current stack, or a throwable's stack, into a string through
 * StackTrace.getStack.
 */
package com.dalveren.apm.base.extension

import com.dalveren.apm.base.utils.StackTrace

internal fun Thread.formatStack(): String {
  return StackTrace.getStack(stackTrace)
}

internal fun Throwable.stackTraceToString(): String {
  return StackTrace.getStack(this)
}
