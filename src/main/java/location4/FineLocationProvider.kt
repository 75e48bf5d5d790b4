package location4

import android.location.LocationManager
import com.dalveren.foody.driver.location.provider.LocationManagerBase

/**
 * GPS provider, gated on ACCESS_FINE_LOCATION. toString returns the same text as the log tag.
 */
object FineLocationProvider : LocationManagerBase() {
    override fun name(): String = LocationManager.GPS_PROVIDER

    override fun getPermission(): String = android.Manifest.permission.ACCESS_FINE_LOCATION

    override fun getLogTag(): String = "FineProvider"
    override fun toString(): String {
        return "FineProvider"
    }
}
