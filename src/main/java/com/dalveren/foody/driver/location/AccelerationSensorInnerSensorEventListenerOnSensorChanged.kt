/*
 * Lazily builds a log message from the first three entries of the listener's values, labelled x, y
 * and z.
 */
package com.dalveren.foody.driver.location

import location2.SensorOrientationListener

class AccelerationSensorInnerSensorEventListenerOnSensorChanged(
    private val listener: SensorOrientationListener
) : Function0<String> {
    override fun invoke(): String {
        return "onSensorChanged() >>> x[" + listener.values[0] + "] y[" + listener.values[1] + "] z[" + listener.values[2] + "]"
    }
}
