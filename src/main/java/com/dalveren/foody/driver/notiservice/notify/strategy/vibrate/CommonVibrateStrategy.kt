/*
 * Vibrates once for one second, using VibrationEffect on Android O and later and the legacy
 * millisecond overload below it. If the Vibrator from the application context is null, nothing
 * vibrates. Any exception from the vibrate call is caught and logged at info level.
 */
package com.dalveren.foody.driver.notiservice.notify.strategy.vibrate

import app.base.action.ConditionalAction
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.debug.AppContextHolder
import app.log3.LogManager

object CommonVibrateStrategy : ConditionalAction() {

    override fun onExecute() {
        LogManager.logDebug("CommonVibrateStrategy") { "vibrateInternal() >>> " }
        val vibrator = AppContextHolder.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Amplitude -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device's default
                // strength is used.
                vibrator?.vibrate(VibrationEffect.createOneShot(1000, -1))
            } else {
                vibrator?.vibrate(1000)
            }
        }.onFailure {
            LogManager.logInfo("CommonVibrateStrategy") { "vibrateInternal error:$it" }
        }
    }
}
