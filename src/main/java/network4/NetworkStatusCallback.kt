package network4

/**
 * Callback interface for receiving network status updates.
 */
interface NetworkStatusCallback {
    /**
     * Called when the network status changes.
     */
    fun onNetworkStatusChanged(isConnected: Boolean)
}
