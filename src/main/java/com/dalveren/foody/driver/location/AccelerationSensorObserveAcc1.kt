/*
 * Supplies a fixed log message, built only when invoked, saying the accelerometer is unsupported.
 */
package com.dalveren.foody.driver.location

object AccelerationSensorObserveAcc1 : Function0<String> {
    override fun invoke(): String {
        return "observeAcc() >>> Sensor.TYPE_ACCELEROMETER don't support on this device"
    }
}
