/*
 * Starts or cancels a one-shot device vibration through the system Vibrator service, looked up
 * from the app context on every call. Both methods catch every Throwable and only log it, so a
 * failure never reaches the caller.
 */
package com.dalveren.foody.driver.notiservice.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.debug.AppContextHolder as AppUtils
import app.log3.LogManager

object VibrateUtils {

    fun cancelVibrateIfExist() {
        try {
            val vibrator = AppUtils.getContext()
                .getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.cancel()
        } catch (ex: Throwable) {
            LogManager.logInfo(TAG) {
                "cancelVibrateIfExist() >>> failed $ex"
            }
        }
    }

    fun vibrate(timeoutInMs: Long) {
        try {
            val vibrator = AppUtils.getContext()
                .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a one-shot VibrationEffect at default amplitude is used, so
                // vibrate(500) buzzes once for 500 ms.
                vibrator?.vibrate(
                    VibrationEffect.createOneShot(timeoutInMs, VibrationEffect.DEFAULT_AMPLITUDE)
                )
            } else {
                // Older releases take the duration in milliseconds directly.
                vibrator?.vibrate(timeoutInMs)
            }
        } catch (e: Throwable) {
            LogManager.logInfo(TAG) {
                "vibrateInternal error:$e"
            }
        }
    }

    private const val TAG = "VibrateUtils"
}
