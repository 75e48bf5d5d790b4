package com.dalveren.foody.driver.location.log

import app.log3.LogManager
import app.state.StateTracker

private const val TAG = "ReportLocation"

class GPSStateLogger {

    /**
     * Holds the last reported state, so keep one instance per stream.
     */
    private val stateFlow = StateTracker<Boolean>()

    fun onReceiveNewState(on: Boolean) {
        // only logs when the tracker reports an actual change
        stateFlow.update(on)?.let { (oldState, newState) ->
            LogManager.logWarning(TAG) { "GPS: from $oldState to $newState" }
        }
    }

}
