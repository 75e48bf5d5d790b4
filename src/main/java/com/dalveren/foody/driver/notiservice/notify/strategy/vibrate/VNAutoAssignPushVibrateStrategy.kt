/*
 * Vibrates continuously for one minute as a ConditionalAction. The Vibrator comes from the
 * application context, and a null service means no vibration. Failures from the vibrate call are
 * caught and logged rather than thrown.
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

object VNAutoAssignPushVibrateStrategy : ConditionalAction() {

    /**
     * Lint flags callers of this method unless the VIBRATE permission is declared.
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    override fun onExecute() {
        LogManager.logDebug("VNAutoAssignPushVibrateStrategy") { "vibrateInternal() >>> " }
        val vibrator = AppContextHolder.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        runCatching {
            // 1000 * 60 = 60000 ms. The L suffix makes the product a Long, which both vibrate
            // overloads take.
            val duration = 1000 * 60L
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(duration, -1))
            } else vibrator?.vibrate(duration)
        }.onFailure {
            LogManager.logInfo("VNAutoAssignPushVibrateStrategy") { "vibrateInternal error:$it" }
        }
    }
}
