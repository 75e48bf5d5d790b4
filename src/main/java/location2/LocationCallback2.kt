/*
 * Contract for receiving each new location fix the caller delivers.
 */
package location2

import android.location.Location

interface LocationCallback2 {
  fun onLocationChanged(location: Location)
}
