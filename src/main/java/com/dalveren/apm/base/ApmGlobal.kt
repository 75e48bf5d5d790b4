/*
 * Holds the shared Application and debug flag, and application must be assigned before appContext
 * is read.
 */
package com.dalveren.apm.base

import android.app.Application
import android.content.Context
import com.dalveren.apm.base.extension.fastLazy

object ApmGlobal {
    lateinit var application: Application
    var isDebug = false
    val appContext: Context by fastLazy { application.applicationContext }
}
