/*
 * Puts the device ID, a fixed OS value and the app version into the headers of two shared header
 * interceptors, so later HTTP and React requests send them. run() gets the Application from the
 * context holder, calls initHttpHeaders, and logs whether it succeeded along with the current
 * process name.
 */
package com.dalveren.foody.driver.global.init.tasks

import android.app.Application
import app.debug.AppContextHolder
import app.debug.ProcessUtil2
import com.dalveren.android.base.common.Secret
import com.dalveren.foody.driver.global.init.tasks.network.interceptor.InterceptorInstances
import com.dalveren.foody.driver.login.LoginUtils
import app.log3.LogManager
import app.init3.RunnableInitTask

object LoginInitTask : RunnableInitTask("LoginInitTask") {

    fun initHttpHeaders(application: Application?): Boolean {
        val deviceId = Secret.getDeviceIdWithCache(application)

        // Without a device ID, no headers are written and false is returned, so run() logs a
        // failure.
        if (deviceId.isNullOrEmpty()) return false

        // Both interceptors receive the same three-entry map, and the version name is read again
        // on each call.
        listOf(
            InterceptorInstances.httpHeaderInterceptor,
            InterceptorInstances.reactHeaderInterceptor
        ).forEach {
            it.putHeaders(
                mapOf(
                    "X-SF-Device-ID" to deviceId,
                    "X-SF-Os" to "1",
                    "X-SF-App-Version" to LoginUtils.getVersionName(),
                )
            )
        }

        LogManager.logWarning("LoginInitTask") { "initHttpHeaders() >>> update http header params" }

        return true
    }

    override fun run() {
        val application = AppContextHolder.requireContext()
            .applicationContext as? Application

        val isInitHttpHeaderSucceed = initHttpHeaders(application)
        LogManager.logWarning("LoginInitTask") {
            "run() >>> isInitHttpHeaderSucceed[$isInitHttpHeaderSucceed] " +
                "process[${ProcessUtil2.getProcessName(AppContextHolder.requireContext())}]"
        }
    }
}
