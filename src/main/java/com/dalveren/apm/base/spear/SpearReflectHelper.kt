/*
 * Turns a class name into a lazy factory and passes it, with an optional no-op factory, to
 * SpearServiceLoader. The class is looked up once at registration. An instance is built only when
 * the factory is called, after a check that the class implements the service interface. Each
 * failure along the way is logged at debug level and becomes null rather than an exception.
 */
package com.dalveren.apm.base.spear

import app.services.SpearServiceLoader
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import java.util.concurrent.Callable

internal object SpearReflectHelper {
    private const val TAG = "SpearReflectHelper"

    /**
     * Returns true only when the class name resolved. registerService is still called when it did
     * not, with a null factory in that case.
     */
    fun <T> register(serviceInterface: Class<T>, clzName: String, noopFactory: Callable<out T>? = null): Boolean {
        val c = classStrToCallable(serviceInterface, clzName)
        val isClassStrRegistered = c != null
        SpearServiceLoader.registerService(serviceInterface, noopFactory, c)
        return isClassStrRegistered
    }


    private fun <T> classStrToCallable(serviceInterface: Class<T>, clzName: String): Callable<T>? {
        val clz = tryGetClass(clzName)
        if (clz != null) {
            return object : Callable<T> {
                override fun call(): T? {
                    return createWithCheck(serviceInterface, clz)
                }
            }
        }
        return null
    }

    private fun tryGetClass(clzName: String): Class<*>? {
        return try {
            // Passing false defers static initialization until the first instance is created.
            Class.forName(clzName, false, SpearReflectHelper::class.java.classLoader)
        } catch (e: Throwable) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "[tryGetClass] can't found class:$clzName")
            }
            null
        }
    }


    private fun <T> createWithCheck(serviceInterface: Class<T>, clazz: Class<*>): T? {
        if (!serviceInterface.isAssignableFrom(clazz)) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(
                    TAG,
                    "[createWithCheck] didn't match service:" + clazz.simpleName
                )
            }
            return null
        }
        return try {
            // Needs a no-argument constructor that newInstance can reach. If that is missing, or
            // the constructor throws, the catch returns null.
            val obj = clazz.newInstance()
            (obj as? T)
        } catch (e: Throwable) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(
                    TAG,
                    "[createWithCheck] " + clazz.simpleName + " not found: " + e.message
                )
            }
            null
        }
    }
}
