/*
 * Decides whether the app runs inside a virtual environment using two checks: whether the activity
 * manager service object is a dynamic Proxy, and whether the data directory sits inside another
 * package's data tree. The combined result is cached after the first computation.
 */
package com.dalveren.android.base.common

import android.content.Context
import android.os.Build
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import app.log3.LogManager
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicReference

object VADetectUtils {
    private val cachedResult = AtomicReference<Boolean>()

    @Suppress("SpellCheckingInspection")
    internal fun isAmProxy(): Boolean {
        // Any exception from the reflective lookup, such as a missing class or method, yields
        // false.
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val am = Class.forName("android.app.ActivityManager")
                val getServiceMethod = am.getDeclaredMethod("getService")
                val iamInstance = getServiceMethod.invoke(null)
                iamInstance is Proxy
            } else {
                val am = Class.forName("android.app.ActivityManagerNative")
                val getServiceMethod = am.getDeclaredMethod("getDefault")
                val iamInstance = getServiceMethod.invoke(null)
                iamInstance is Proxy
            }
        } catch (ex: Exception) {
            LogManager.logFatal("VADetectUtils") { "isAmProxy() >>> failed: ${ex.message}" }
            false
        }
    }

    internal fun isInSandboxDir(context: Context): Boolean {
        // Example: the parent "/data/data/com.example.host/v/data/user/0" matches, while a normal
        // "/data/user/0" does not; a null data directory gives false.
        return ContextCompat.getDataDir(context)?.parentFile?.absolutePath?.let { parent ->
            Regex("(/data/(data|(user/\\d+))/(\\w+\\.)+\\w+/.*/data/(data|(user/\\d+)))|(.*/Android/data/(\\w+\\.)+\\w+/.*/data/(data|(user/\\d+)))").matches(parent)
        } ?: false
    }

    @WorkerThread
    fun isVirtualEnvironment(context: Context): Boolean {
        return cachedResult.get() ?: (isAmProxy() || isInSandboxDir(context)).also {
            // Concurrent first calls may each compute a result; compareAndSet stores only the
            // first, though each caller returns its own.
            cachedResult.compareAndSet(null, it)
        }
    }
}
