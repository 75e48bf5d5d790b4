/*
 * Same one-shot approach as the one-minute strategy, but lasting 20 seconds. It uses
 * VibrationEffect on Android O and later and the legacy duration overload before it. Errors are
 * caught and logged at info level.
 */
package com.dalveren.foody.driver.notiservice.notify.strategy.vibrate

import app.base.action.ConditionalAction
import android.Manifest
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.RequiresPermission
import app.debug.AppContextHolder
import app.log3.LogManager

object VNManualAssignPushVibrateStrategy : ConditionalAction() {

    @RequiresPermission(Manifest.permission.VIBRATE)
    override fun onExecute() {
        LogManager.logDebug("VNManualAssignPushVibrateStrategy") { "vibrateInternal() >>> " }
        val vibrator = AppContextHolder.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        runCatching {
            // 1000 * 20 = 20000 ms. The amplitude -1 below is DEFAULT_AMPLITUDE.
            val duration = 1000 * 20L
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(duration, -1))
            } else vibrator?.vibrate(duration)
        }.onFailure {
            LogManager.logInfo("VNManualAssignPushVibrateStrategy") { "vibrateInternal error:$it" }
        }
    }
}
