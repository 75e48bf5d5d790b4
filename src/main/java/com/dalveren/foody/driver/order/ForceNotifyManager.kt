package com.dalveren.foody.driver.order

import android.content.Context
import android.os.Vibrator
import app.debug.AppContextHolder
import com.dalveren.foody.driver.notiservice.notify.strategy.vibrate.CommonVibrateStrategy

/**
 * Alerts the driver to a new or edited order even while no dialog can be shown: the order
 * processors call forceNotify on arrival, and reset/cancel once the order is withdrawn or done.
 */
object ForceNotifyManager {

    /** Vibrates (when the driver's vibrate setting allows it). */
    fun forceNotify() {
        CommonVibrateStrategy.run()
    }

    /** Stops an alert still running. */
    fun cancel() {
        vibrator()?.cancel()
    }

    fun reset() {
        cancel()
    }

    private fun vibrator() =
        AppContextHolder.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
}
