/*
 * Crash listener whose three hooks all have empty defaults, so implementers override only those
 * needed.
 */
package com.dalveren.apm.base.api.crash

interface ICrashCallBack {

    fun onJavaCrash(e: Throwable) {}

    fun onNativeCrash(e: Throwable) {}

    fun onAnr(e: Throwable) {}
}
