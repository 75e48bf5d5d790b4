/*
 * A location request that also carries an allowCache flag, which its text form prints as one extra
 * line after the base request's fields.
 */
package location2

import androidx.annotation.IntRange

class CachedLocationRequest(
        val allowCache: Boolean,
        @IntRange(from = 0, to = 3) accuracy: Int,
        minUpdateIntervalMs: Long,
        minUpdateDistanceMeter: Float
) : LocationRequest2(accuracy, minUpdateIntervalMs, minUpdateDistanceMeter) {

  override fun toString(): String {
    return StringBuilder(super.toString())
            .append("allowCache[").append(allowCache).append("]\n")
            .toString()
  }
}
