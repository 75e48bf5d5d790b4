package network4

import android.app.Application
import com.dalveren.foody.driver.conditiontask.internal.conditions.network.NetworkStatusObserver
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Holds the network status observer and the registered network status callbacks.
 */
object NetworkMonitor {

    /**
     * Thread-safe queue of network status callbacks.
     *
     * Callbacks are stored in a [ConcurrentLinkedQueue] to handle
     * concurrent updates safely.
     */
    private val callbacks = ConcurrentLinkedQueue<NetworkStatusCallback>()

    /**
     * Network status observer used to track device connectivity.
     */
    private val networkObserver = NetworkStatusObserver()

    /**
     * Returns list of all registered callbacks.
     *
     * @return List of currently registered network status callbacks.
     */
    fun getCallbacks(): List<NetworkStatusCallback> = callbacks.toList()

    /**
     * Registers the network observer with the given application.
     */
    fun init(application: Application) {
        // Registration is left to the observer; this object keeps no reference to the application.
        networkObserver.register(application)
    }

    /**
     * Adds network status callback to the queue. 
     * If the callback is already registered, it will be ignored.
     *
     * @param callback callback to add
     */
    fun addCallback(callback: NetworkStatusCallback) {
        // Membership uses equals(), so a callback added twice is stored once and one
        // removeCallback drops it.
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    /**
     * Removes given callback from list.
     *
     * @param callback callback to remove
     */
    fun removeCallback(callback: NetworkStatusCallback) {
        // Removing a callback that was never added changes nothing.
        callbacks.remove(callback)
    }
}
