/*
 * Feeds map locations as a Tracker. activate first hands over a recent cached location, then
 * registers with ProviderObserver so later provider fixes reach the listener. deactivate undoes
 * both steps and calls clearLocation under the same tag that activate passed to hasLocation.
 */
package com.dalveren.foody.driver.react.module.map

import android.location.Location
import android.location.LocationListener
import com.dalveren.android.base.common.locationToString
import com.dalveren.foody.driver.location.provider.ProviderObserver
import java.util.concurrent.TimeUnit
import location2.LocationConfig2
import app.location3.LocationRepositoryRouter
import app.log3.LogManager.logDebug
import app.log3.LogManager.logWarning
import app.tracking3.Tracker

class ReactMapLocationSource : Tracker, ProviderObserver.ProviderListener {

    private val TAG = "ReactMapLocationSource"

    private var listener: LocationListener? = null

    override fun activate(listener: LocationListener) {
        logWarning(TAG) { "activate react map location source." }

        LocationRepositoryRouter.hasLocation(TAG)
        // hand over a cached location first if it is still within the valid period
        val validPeriod = TimeUnit.SECONDS.toNanos(LocationConfig2.validDuration)
        val cacheLocation = LocationRepositoryRouter.latestBestLocation(validPeriod)
        if (cacheLocation != null) {
            listener.onLocationChanged(cacheLocation)
        }
        // Stored before registering so the first provider callback already finds a listener.
        this.listener = listener
        ProviderObserver.addListener(this)
    }

    override fun deactivate() {
        logWarning(TAG) { "deactivate react map location source." }

        LocationRepositoryRouter.clearLocation(TAG)
        // With the listener cleared, any late provider callback is dropped by the null-safe call
        // below.
        listener = null
        ProviderObserver.removeListener(this)
    }

    /**
     * Disabling a provider sends nothing, so the map keeps the last location it received.
     */
    override fun onProviderDisabled(provider: String) {}

    override fun onProviderLocation(location: Location, provider: String) {
        logDebug(TAG) { "on location changed. ${location.locationToString()}" }
        // The provider name is not checked, so fixes from every provider are forwarded.
        listener?.onLocationChanged(location)
    }
}
