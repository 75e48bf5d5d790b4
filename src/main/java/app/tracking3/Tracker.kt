package app.tracking3

import android.location.LocationListener

/**
 * Removing one listener and deactivating are separate calls; deactivate takes no listener.
 */
interface Tracker {

    fun removeListener(listener: LocationListener)

    fun deactivate()
}
