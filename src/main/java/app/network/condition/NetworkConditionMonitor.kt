/*
 * App-wide holder of network status listeners and of the NetworkStatusObserver, which start
 * registers with the given context.
 */
package app.network.condition

import android.content.Context
import com.dalveren.foody.driver.conditiontask.internal.conditions.network.NetworkStatusObserver
import java.util.concurrent.ConcurrentLinkedQueue

object NetworkConditionMonitor {
    private val listeners = ConcurrentLinkedQueue<NetworkStatusListener>()
    private val networkObserver = NetworkStatusObserver()

    fun getListeners(): List<NetworkStatusListener> {
        return listeners.toList()
    }

    fun start(application: Context) {
        networkObserver.register(application)
    }

    fun addListener(callback: NetworkStatusListener) {
        // Duplicates, judged by equals, are skipped, so adding the same listener twice keeps one
        // entry.
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }
}
