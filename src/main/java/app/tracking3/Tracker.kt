package app.tracking3

import android.location.LocationListener

/**
 * A location source: activate hands it the listener to feed; deactivate takes no listener.
 */
interface Tracker {

    fun activate(listener: LocationListener)

    fun deactivate()
}
