/*
 * Opens the MibeRixModule account screen for a still-alive activity and records a view event, all
 * synchronously inside await, which returns the flow itself. isSuccess reports whether the screen
 * was opened, and getValue always returns Unit after calling the empty onFinished hook. Events
 * from the account screen go to the request's own listener, not to this flow.
 */
package com.dalveren.foody.driver.login.flow

import androidx.annotation.AnyThread
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.log3.LogManager
import app.login.model.ApiResult
import app.login.model.ProfileRequest
import app.miberix.MibeRixModule

class ToBSDKProfileFlow(private val request: ProfileRequest) :
    AbsToBSDKFlow<Any>() {

    private var fired: Boolean = false

    override val tag: String
        get() = "ToBSDKProfileFlow"

    override fun getValue(): Any {
        onFinished()
        return Unit
    }

    /**
     * Compared by class identity, so only another ToBSDKProfileFlow conflicts.
     */
    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
        return clz === ToBSDKProfileFlow::class.java
    }

    @AnyThread
    override suspend fun await(): ApiResult<Any> {
        // False when the activity is gone or MibeRixModule failed to init; then nothing was shown
        // or tracked.
        fired = fireImpl()
        return this
    }

    private fun fireImpl(): Boolean {
        val act = request.weakActivity.get()
        if (act == null || with(LoginUtils) { act.isActivityFinishedOrDestroyed() }) {
            LogManager.logInfo(tag) {
                "fireImpl() >>> context is dead"
            }

            return false
        }

        if (!checkToBModule(act)) {
            LogManager.logInfo(tag) {
                "fireImpl() >>> fail to init MibeRixModule"
            }

            return false
        }

        // Set before openAccount so events from the account screen reach request.eventListener.
        MibeRixModule.setListener(request.eventListener)
        MibeRixModule.openAccount(act)

        // Tracked only after the screen opens, so a dead activity or failed init records no view.
        trackView()

        LogManager.logWarning(tag) {
            "fireImpl() >>> invoke profile finish"
        }

        return true
    }

    override fun isSuccess(): Boolean {
        return fired
    }

    private fun onFinished() {

    }

    private fun trackView() {
        TrackerUtils.trackUserBehavior(
            "foody_driver_account",
            operation = "view",
        )
    }
}
