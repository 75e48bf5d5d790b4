/*
 * Holds the accuracy level (0 to 3), the minimum update interval in milliseconds and the minimum
 * distance in meters for a location request, and prints each one as a bracketed line for logging.
 */
package location2

import androidx.annotation.IntRange

open class LocationRequest2(
        @IntRange(from = 0, to = 3) val accuracy: Int,
        val minUpdateIntervalMs: Long,
        val minUpdateDistanceMeter: Float
) {

  override fun toString(): String {
    return StringBuilder(super.toString())
            .append("accuracy[").append(accuracy).append("]\n")
            .append("minUpdateIntervalMs[").append(minUpdateIntervalMs).append("]\n")
            .append("minUpdateDistanceMeter[").append(minUpdateDistanceMeter).append("]\n")
            .toString()
  }

}
