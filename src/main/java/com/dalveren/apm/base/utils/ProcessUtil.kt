package com.dalveren.apm.base.utils

import android.content.Context
import app.debug.ProcessUtil2
import com.dalveren.apm.base.ApmContext

/**
 * The current process, through the app's own process helper.
 */
object ProcessUtil {

    @JvmStatic
    fun getCurrentProcessName(context: Context): String =
        ProcessUtil2.getProcessName(context) ?: context.packageName

    @JvmStatic
    fun isMainProcess(): Boolean = ProcessUtil2.isMainProcess(ApmContext.appContext)
}
