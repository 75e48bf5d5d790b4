package com.dalveren.apm.base.utils

import android.content.Context
import android.content.pm.PackageInfo
import com.dalveren.apm.base.ApmContext

/**
 * The app's own package info, or null when the package manager can't give it.
 */
class PackageManagerWrapper(private val context: Context = ApmContext.appContext) {

    val packageInfo: PackageInfo?
        get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
}
