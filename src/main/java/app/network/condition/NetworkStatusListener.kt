/*
 * Callback that receives whether the network is connected after a status change.
 */
package app.network.condition

interface NetworkStatusListener {
    fun onNetworkStatusChanged(isConnected: Boolean)
}
