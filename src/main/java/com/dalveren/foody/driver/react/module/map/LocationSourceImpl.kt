/*
 * Adapts a Tracker to the Maps LocationSource interface. activate subscribes the map's listener
 * through the tracker, and deactivate stops the tracker.
 */
package com.dalveren.foody.driver.react.module.map

import android.location.Location
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.LocationSource.OnLocationChangedListener
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.tracking3.Tracker

class LocationSourceImpl(private val delegate: Tracker) : LocationSource {

    override fun activate(listener: OnLocationChangedListener) {
        delegate.activate {
            notifyLocationChanged(listener, it)
        }
    }

    override fun deactivate() {
        delegate.deactivate()
    }

    companion object {
        fun notifyLocationChanged(listener: OnLocationChangedListener, location: Location) {
            // Each location starts its own coroutine on the main dispatcher, so the map listener
            // runs on that thread after the tracker's callback has returned.
            GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                listener.onLocationChanged(location)
            }
        }
    }
}
