/*
 * Captures, at construction, the current thread's name and a stack trace that skips the given
 * package names.
 */
package com.dalveren.apm.io.monitor.bridge

import androidx.annotation.Keep
import com.dalveren.apm.base.utils.StackTrace

@Keep
class JavaContext(whitePackages: ArrayList<String>) {
    val stack = StackTrace.getStack(ignorePackages = whitePackages)
    val threadName = Thread.currentThread().name
}
