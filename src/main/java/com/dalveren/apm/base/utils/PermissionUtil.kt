package com.dalveren.apm.base.utils

import android.content.Context
import android.content.pm.PackageManager
import com.dalveren.apm.base.ApmContext

/**
 * Whether the app holds a permission; APM collectors skip what they may not read.
 */
object PermissionUtil {

    @JvmStatic
    fun check(permission: String): Boolean = check(ApmContext.appContext, permission)

    @JvmStatic
    fun check(context: Context, permission: String): Boolean = try {
        context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    } catch (e: RuntimeException) {
        false
    }
}
