/*
 * Plays a fixed vibration waveform once, through VibrationEffect on Android O and later and the
 * older array overload below it. The safe cast gives null when the service is missing or not a
 * Vibrator, and then nothing plays. Errors are logged, not thrown.
 */
package com.dalveren.foody.driver.notiservice.notify.strategy.vibrate

import app.base.action.ConditionalAction
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.debug.AppContextHolder
import app.log3.LogManager

object NewOrderVibrateStrategy : ConditionalAction() {

    override fun onExecute() {
        LogManager.logDebug("NewOrderVibrateStrategy") { "vibrateInternal() >>> " }
        val vibrator = AppContextHolder.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        runCatching {
            // Entries alternate off and on, starting with off: no initial wait, then three 2000 ms
            // pulses separated by 3000 ms pauses, ending with a 3000 ms pause, 15000 ms in all.
            val delays = longArrayOf(0, 2000, 3000, 2000, 3000, 2000, 3000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index -1 plays the pattern once without looping.
                val effect = VibrationEffect.createWaveform(delays, -1)
                vibrator?.vibrate(effect)
            } else vibrator?.vibrate(delays, -1)
        }.onFailure {
            LogManager.logInfo("NewOrderVibrateStrategy") { "vibrateInternal error:$it" }
        }
    }
}
