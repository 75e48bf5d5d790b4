/*
 * A plain location request that adds nothing to the base accuracy, interval and distance fields.
 */
package location2

import androidx.annotation.IntRange

class DefaultLocationRequest(
        @IntRange(from = 0, to = 3) accuracy: Int,
        minUpdateIntervalMs: Long,
        minUpdateDistanceMeter: Float
) : LocationRequest2(accuracy, minUpdateIntervalMs, minUpdateDistanceMeter)
