/*
 * Wait condition that is met while the device has a network connection. Construction starts the
 * network monitor and registers a listener that resumes this condition on reconnect and pauses it
 * on disconnect.
 */
package network5

import app.debug.AppContextHolder
import app.network.condition.ConnectivityManagerHelper
import app.network.condition.NetworkConditionMonitor
import app.network.condition.NetworkStatusListener
import com.dalveren.foody.driver.conditiontask.internal.conditions.AbsWaitCondition

class NetworkCondition : AbsWaitCondition() {

    init {
        NetworkConditionMonitor.start(AppContextHolder.accessors.requireContext())
        NetworkConditionMonitor.addListener(object : NetworkStatusListener {
            override fun onNetworkStatusChanged(connected: Boolean) {
                if (connected) {
                    resume()
                } else {
                    pause()
                }
            }
        })
    }

    /**
     * Checks connectivity afresh on each call rather than relying on the listener's last reported
     * state.
     */
    override fun isConditionMet(): Boolean = ConnectivityManagerHelper.isNetworkConnected(AppContextHolder.accessors.requireContext())

    override fun toString(): String = "NetworkCondition"
}
