/*
 * Looks up a service by interface, and on a miss registers the named class through
 * SpearReflectHelper and looks it up again. If the second lookup is still empty, the no-op factory
 * supplies the result.
 */
package com.dalveren.apm.base.spear

import app.services.SpearServiceLoader
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import java.util.concurrent.Callable

private const val TAG = "SpearExt"

/**
 * Reified T lets callers omit the Class argument. The lookup result is cast straight to T.
 */
inline fun <reified T> spearApi(): T {
    return SpearServiceLoader.getService(T::class.java) as T
}

@Throws(Exception::class)
fun <T> fetchSpear(serviceInterface: Class<T>, clzName: String, noopFactory: Callable<out T>): T {
    val inner = SpearServiceLoader.getService(serviceInterface)
    if (inner != null) {
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(TAG,"[fetchSpear] $clzName is already registered")
        }
        return inner
    }
    // Registration runs only on a miss. Its returned flag, which says whether the class name
    // resolved, is ignored; the second lookup decides the result.
    SpearReflectHelper.register(serviceInterface, clzName, noopFactory)
    return SpearServiceLoader.getService(serviceInterface)?.also {
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(TAG,"[fetchSpear] register $clzName")
        }
    } ?: run {
        ApmLog.w(TAG, "[fetchSpear] empty after register, return noop")
        noopFactory.call()
    }
}
