/*
 * A bridge module that hands app route requests to an ActivityResultListener, which also receives
 * every activity result. The module returns no response value.
 */
package navigation.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.plugins.activity.ActivityResultListener
import app.webbridge.BridgeModule
import com.dalveren.foody.driver.hybrid.bridge.ShopeeNavigateAppRLModule.NavigateAppRLRequest as AppRouteRequest
import com.google.gson.JsonObject

internal class AppRouteLoader(
    context: Context,
    private val forwarder: ActivityResultListener
) : BridgeModule<AppRouteRequest, Void>(context, AppRouteRequest::class.java, Void::class.java) {
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        forwarder.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun doRequest(request: AppRouteRequest?) {
        request?.let {
            // A null route becomes an empty string and missing params become an empty JsonObject.
            // The false flag is passed through unchanged. A null request is ignored.
            forwarder.doRedirect(it.apprl.orEmpty(), it.params ?: JsonObject(), false)
        }
    }

    override fun getTag(): String = "navigateAppRL"
}
