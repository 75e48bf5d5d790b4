/*
 * Logs a module's throwable through DevAlert, then prints its stack trace when non-null.
 */
package com.dalveren.react.sdk.bridge.modules.base

import app.alert.DevAlert
import com.facebook.react.bridge.ReactContextBaseJavaModule

fun ReactContextBaseJavaModule.handleThrowable(moduleName: String, e: Throwable?) {
    DevAlert.logThrowable(moduleName, e)
    e?.printStackTrace()
}
