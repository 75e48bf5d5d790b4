/*
 * Declares start, stop, status check and listener registration for location monitors.
 */
package location3

import location2.LocationCallback2

interface LocationMonitor {

    fun startMonitor(): Boolean

    fun stopMonitor()

    fun isMonitoring(): Boolean

    fun addListener(listener: LocationCallback2)
}
