package location4

import android.location.LocationManager
import com.dalveren.foody.driver.location.provider.LocationManagerBase

/**
 * Network provider, gated on ACCESS_COARSE_LOCATION. toString returns the same text as the log
 * tag.
 */
object CoarseLocationProvider : LocationManagerBase() {
    override fun name(): String = LocationManager.NETWORK_PROVIDER

    override fun getPermission(): String = android.Manifest.permission.ACCESS_COARSE_LOCATION

    override fun getLogTag(): String = "CoarseProvider"
    override fun toString(): String {
        return "CoarseProvider"
    }
}
