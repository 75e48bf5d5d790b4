/*
 * Holds one trace id per process: the main process generates a new id and saves it to shared
 * preferences, sub processes read that saved value, and getTraceId returns null until either has
 * run.
 */
package com.dalveren.foody.driver.global.init.tasks.traceId

import app.log3.LogManager
import app.prefs.SharedPrefsProvider
import app.util.holder.IdGenerator

object TraceIdUtils {
    private var traceId: String? = null
    fun generateTraceIdForMainProcess(){
        traceId = IdGenerator.generateId()
        SharedPrefsProvider.getPrefs("Trace_Id").edit().putString("trace_id",traceId).apply()
        LogManager.logWarning("TraceIdUtils") {
            "generate traceId for main process. traceId = $traceId."
        }

    }

    fun generateTraceIdForSubProcess(){
        // Becomes an empty string, not null, if no id has been saved under this key yet.
        traceId = SharedPrefsProvider.getPrefs("Trace_Id").getString("trace_id","")
        LogManager.logWarning("TraceIdUtils") {
            "generate traceId for sub process. traceId = $traceId."
        }
    }

    fun getTraceId(): String?{
        return traceId
    }
}
