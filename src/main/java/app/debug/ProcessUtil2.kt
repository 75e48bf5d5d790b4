/*
 * Finds this process's name, caches it, and derives whether this is the main process and a short
 * suffix name. getProcessName prefers Application.getProcessName on Android P and later, and
 * otherwise searches the running processes for the current pid.
 */
package app.debug

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.app.ActivityManager

object ProcessUtil2 {
    private var processName: String? = null
    private var shortProcessName: String? = null

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        // A name containing ':' marks a secondary process; a null name counts as main.
        return !(getProcessName(context)?.contains(":") == true)
    }

    @JvmStatic
    fun getShortProcessName(context: Context): String? {
        if (TextUtils.isEmpty(shortProcessName)) {
            val name = getProcessName(context)
            // If no name is found, the cache stays null and the lookup is retried on the next
            // call.
            shortProcessName = name?.let { getProcessSuffix(it) }
        }
        return shortProcessName
    }

    @JvmStatic
    fun getProcessSuffix(fullProcessName: String): String {
        val parts = fullProcessName.split(":")
        // "pkg:push" gives "push", and "pkg" gives "main".
        return if (parts.size > 1) parts.lastOrNull() ?: "main" else "main"
    }

    @JvmStatic
    fun getProcessName(context: Context): String? {
        if (!TextUtils.isEmpty(this.processName)) {
            return this.processName
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName() ?: ""
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        processName = getRunningProcessName(context)
        return processName
    }

    @JvmStatic
    fun getRunningProcessName(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val processes = try {
            am.runningAppProcesses
        } catch (e: Throwable) {
            // A failing query is treated like an unavailable service and yields null.
            null
        } ?: return null
        val myPid = android.os.Process.myPid()
        return processes.firstOrNull { it.pid == myPid }?.processName
    }
}
