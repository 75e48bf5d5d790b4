/*
 * Decides whether MIUI allows a popup from the background. Version names V5 to V7 pass at once,
 * while a null or other name goes on to a reflective AppOpsManager query. From Android 10 on, the
 * system overlay permission must also be granted.
 */
package com.dalveren.android.background.checker

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.dalveren.android.background.utils.MiuiUtils
import permission.OverlayPermissionChecker
import permission.PermissionChecker
import app.log3.LogManager

class MiuiBackgroundPopupChecker : PermissionChecker {

    override fun isOverlayGranted(context: Context): Boolean {
        if (arrayOf("V5", "V6", "V7").contains(MiuiUtils.miuiVersionName)) {
            // MIUI versions V5 to V7 are treated as always granted.
            return true
        }

        // Starts as true, so if reflection or the call fails, only the Android 10 overlay check
        // can deny permission.
        var granted = true
        try {
            val mgr = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val clazz: Class<*> = mgr.javaClass
            val method = clazz.getMethod(
                "checkOpNoThrow",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java
            )
            // Passes op 10021 with this process's uid and package name, and only MODE_ALLOWED
            // counts as granted.
            val result =
                method.invoke(mgr, 10021, Process.myUid(), context.packageName) as Int
            granted = result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "checkPermission() >>> NoSuchMethodException while getting method:$e" }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // from Android 10 on, the system overlay permission must be granted as well
            granted = granted && OverlayPermissionChecker().isOverlayGranted(context)
        }

        return granted
    }

    companion object {
        private const val TAG = "MiuiBackgroundPopupChecker"
    }
}
