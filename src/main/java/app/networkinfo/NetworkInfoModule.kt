/*
 * Bridge module "getNetworkInfo" that takes no input and returns an ApiResponse. It forwards the
 * call to FeatureCallback.setup and delivers whatever result the listener reports.
 */
package app.networkinfo

import android.content.Context
import app.response.ApiResponse
import app.response.ResponseData
import app.webbridge.BridgeModule
import plugin.host.FeatureCallback

class NetworkInfoModule(context: Context, val requester: FeatureCallback) :
    BridgeModule<Void, ApiResponse<ResponseData>>(
        context,
        Void::class.java,
        @Suppress("UNCHECKED_CAST")
        (ApiResponse::class.java as Class<ApiResponse<ResponseData>>)
    ) {

    override fun doRequest(param: Void?) {
        try {
            requester.setup(context, object : FeatureCallback.ResultListener {
                override fun onResult(result: ApiResponse<ResponseData>) {
                    // Delivery happens whenever setup's listener fires, possibly after doRequest
                    // has returned.
                    deliverResponse(result)
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by setup reach this branch; they become an
            // error response carrying the exception text.
            deliverResponse(ApiResponse.createError(e.toString()))
        }
    }

    override fun getTag(): String {
        return "getNetworkInfo"
    }

}
