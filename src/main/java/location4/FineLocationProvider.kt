/*
 * Fine location source on LocationManagerBase that names Android's GPS provider and requires
 * ACCESS_FINE_LOCATION, mirroring CoarseLocationProvider.
 */
package location4

import android.location.LocationManager
import com.dalveren.foody.driver.location.provider.LocationManagerBase

internal object FineLocationProvider : LocationManagerBase() {
    override fun name(): String = LocationManager.GPS_PROVIDER

    override val permission: String = android.Manifest.permission.ACCESS_FINE_LOCATION

    override val logTag: String = "FineProvider"
    /**
     * Returns the same text as logTag.
     */
    override fun toString(): String {
        return "FineProvider"
    }
}
