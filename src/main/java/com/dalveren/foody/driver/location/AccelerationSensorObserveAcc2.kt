/*
 * Builds a log message with the accelerometer listener registration result given at construction.
 */
package com.dalveren.foody.driver.location

class AccelerationSensorObserveAcc2(private val result: Boolean) : Function0<String> {
    override fun invoke(): String {
        return "observeAcc() >>> register global acc.sensor listener result[" + result + "]"
    }
}
