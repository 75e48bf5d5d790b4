/*
 * Looks up the system ConnectivityManager and reports whether the active network is connected.
 */
package app.network.condition

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityManagerHelper {

    fun getConnectivityManager(context: Context): ConnectivityManager? {
        // Any exception from the lookup, or a result that is not a ConnectivityManager, yields
        // null.
        return runCatching {
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        }.getOrNull()
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivity = getConnectivityManager(context)
        // A missing manager or no active network counts as disconnected.
        return connectivity?.activeNetworkInfo?.isConnected ?: false
    }
}
