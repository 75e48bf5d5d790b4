/*
 * Turns on dalvik.system.CloseGuard by reflection and swaps its Reporter, and its Tracker when
 * AndroidVersion.isR() holds, for dynamic proxies that wrap the originals. start runs the hook at
 * most once and logs failures instead of throwing them. Each invocation handler gets the enabled
 * state from before the hook and the original object. addLeakItem gathers distinct leak messages
 * in leakList.
 */
package com.dalveren.apm.io.monitor

import android.annotation.SuppressLint
import com.dalveren.apm.base.freereflect.FreeReflection
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.io.monitor.invocation.ReporterInvocationHandler
import com.dalveren.apm.io.monitor.invocation.TrackerInvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Enables dalvik.system.CloseGuard and replaces its Reporter (and its Tracker since R)
 * with proxies that wrap the original ones.
 */
internal object IOCloseLeakMonitor {
    private const val TAG: String = "IOCloseLeakMonitor"
    /**
     * Copy-on-write, so readers can iterate over it while new messages are appended.
     */
    val leakList = CopyOnWriteArrayList<String>()
    @Volatile
    var hooked: Boolean = false

    @Synchronized
    fun start() {
        if (hooked) {
            ApmLog.d(TAG, "CloseGuard has hooked")
            return
        }
        hooked = true

        // hook CloseGuard
        try {
            hook()
        } catch (t: Throwable) {
            ApmLog.e(TAG, "hook failed:", t)
        }
    }

    @SuppressLint("SoonBlockedPrivateApi")
    @Throws(
        ClassNotFoundException::class,
        NoSuchMethodException::class,
        IllegalAccessException::class,
        InvocationTargetException::class,
        NoSuchFieldException::class
    )
    private fun hook() {
        FreeReflection.unseal("Ldalvik/system/CloseGuard")
        val closeGuardClz = Class.forName("dalvik.system.CloseGuard") ?: return
        // Records whether CloseGuard was already on before this hook forces it on. It is read
        // through isEnabled() when isO() holds, or else from the ENABLED field, and falls back to
        // false if the value is not a Boolean.
        var original =  false
        if(AndroidVersion.isO()){
            val enabledMethod = closeGuardClz.getDeclaredMethod("isEnabled") ?: return
            original = enabledMethod.invoke(null) as? Boolean ?: false
        }else{
            val enabledField = closeGuardClz.getDeclaredField("ENABLED")?: return
            enabledField.isAccessible = true
            original = enabledField.get(null) as? Boolean ?: false
        }
        // Holds the setEnabled method. Passing true turns CloseGuard on whatever original was.
        val enabledField = closeGuardClz.getDeclaredMethod("setEnabled", Boolean::class.java)?: return
        enabledField.invoke(null, true)
        val getReporterMethod = closeGuardClz.getDeclaredMethod("getReporter")
        val originReporter = getReporterMethod.invoke(null)
        val reporterClz = Class.forName("dalvik.system.CloseGuard\$Reporter")
        val setReporterMethod = closeGuardClz.getDeclaredMethod("setReporter", reporterClz)
        // With a null reporter nothing is swapped, but CloseGuard stays enabled from the step
        // above.
        if (originReporter != null) {
            // The tracker is replaced before the reporter. Both proxies use CloseGuard's class
            // loader so they can implement its nested interfaces.
            if (AndroidVersion.isR()) {
                val getTrackerMethod = closeGuardClz.getDeclaredMethod("getTracker")
                val originTracker = getTrackerMethod.invoke(null)
                val trackerClz = Class.forName("dalvik.system.CloseGuard\$Tracker")
                val setTrackerMethod = closeGuardClz.getDeclaredMethod("setTracker", trackerClz)
                val proxyTracker = Proxy.newProxyInstance(
                    closeGuardClz.classLoader,
                    listOf(trackerClz).toTypedArray(),
                    TrackerInvocationHandler(original, originTracker)
                )
                setTrackerMethod.invoke(null, proxyTracker)
            }

            val proxyReporter = Proxy.newProxyInstance(
                closeGuardClz.classLoader,
                listOf(reporterClz).toTypedArray(),
                ReporterInvocationHandler(original, originReporter)
            )
            setReporterMethod.invoke(null, proxyReporter)
            ApmLog.d(TAG, "hook succeeded")
        }
    }

    /**
     * Ignores null and already-stored messages, so each distinct message is stored and logged at
     * warn level once.
     */
    fun addLeakItem(leakItem: String?) {
        leakItem?.let {
            if (!leakList.contains(it)) {
                leakList.add(it)
                ApmLog.w(TAG, it)
            }
        }
    }

}
