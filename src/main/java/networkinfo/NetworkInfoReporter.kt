/*
 * Answers a feature request with the current network state: on setup it queries the info source
 * synchronously and delivers one success response to the listener.
 */
package networkinfo

import android.content.Context
import app.network.info.NetworkInfoResponse
import app.response.ApiResponse
import plugin.host.FeatureCallback

class NetworkInfoReporter(
    val infoSource: NetworkInfoSource = ConnectivityNetworkSource()
) : FeatureCallback {
    override fun setup(context: Context?, resultListener: FeatureCallback.ResultListener) {
        val type = infoSource.getNetworkTypeName(context)
        val subType = infoSource.getNetworkTypeValue(context)
        // networkType takes the integer category and cellularType takes the subtype name.
        val resp = ApiResponse.createSuccess(
            NetworkInfoResponse(
                networkType = subType,
                cellularType = type
            )
        )
        resultListener.onResult(resp)
    }
}
