/*
 * Coarse location source on LocationManagerBase that names Android's network provider and requires
 * the ACCESS_COARSE_LOCATION permission.
 */
package location4

import android.location.LocationManager
import com.dalveren.foody.driver.location.provider.LocationManagerBase

internal object CoarseLocationProvider : LocationManagerBase() {
    override fun name(): String = LocationManager.NETWORK_PROVIDER

    override val permission: String = android.Manifest.permission.ACCESS_COARSE_LOCATION

    override val logTag: String = "CoarseProvider"
    /**
     * Returns the same text as logTag.
     */
    override fun toString(): String {
        return "CoarseProvider"
    }
}
