/*
 * Fetches the Android SensorManager system service from the AppContextHolder context each time it
 * is invoked.
 */
package com.dalveren.foody.driver.location

import android.content.Context
import app.debug.AppContextHolder

object AccelerationSensorSensorManager1 : Function0<android.hardware.SensorManager> {
    override fun invoke(): android.hardware.SensorManager {
        return AppContextHolder.requireContext().getSystemService(Context.SENSOR_SERVICE) as android.hardware.SensorManager
    }
}
