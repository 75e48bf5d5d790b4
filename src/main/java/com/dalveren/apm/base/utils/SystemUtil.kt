package com.dalveren.apm.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.dalveren.apm.base.ApmContext

/**
 * App and system facts the APM and tracker reports carry.
 */
object SystemUtil {

    /** True when this is the first version installed: install and last update times agree. */
    @JvmStatic
    val firstInstall: Boolean by lazy {
        try {
            val context = ApmContext.appContext
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            info.firstInstallTime == info.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            true
        }
    }

    @JvmStatic
    fun getKernelVersion(): String = System.getProperty("os.version") ?: ""

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getAppVersionCode(context: Context): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode.toInt() else it.versionCode
        }
    } catch (e: PackageManager.NameNotFoundException) {
        -1
    }

    @JvmStatic
    fun getAppVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    @JvmStatic
    fun getAppId(context: Context): String = context.packageName
}
