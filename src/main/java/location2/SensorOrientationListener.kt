/*
 * A sensor event listener that exposes a lateinit float array; reading values before it is
 * assigned throws.
 */
package location2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class SensorOrientationListener : SensorEventListener {
  lateinit var values: FloatArray

  override fun onSensorChanged(event: SensorEvent) {
  }

  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
  }
}
