/*
 * Bridges a web request tagged getLocation to the injected launcher. doRequest starts the launcher
 * on the hosting Activity and turns its callback into a LocationResponse sent through the module's
 * callback. onActivityResult forwards activity results to the launcher so it can finish the flow.
 */
package location

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.activity.launch.FileChooserLauncher
import app.location2.GetLocationRequest
import app.location2.LocationCallback2 as LocationCallback
import app.location2.LocationResponse
import app.permission.PopupPermissionHandler
import app.webbridge.BridgeModule

class LocationModule(
    context: Context,
    private val locator: FileChooserLauncher,
    private val permissions: PopupPermissionHandler
) : BridgeModule<GetLocationRequest, LocationResponse>(
    context, GetLocationRequest::class.java, LocationResponse::class.java
) {

    override fun doRequest(request: GetLocationRequest?) {
        // Captures the module's callback at request time for the listener below; if it is null,
        // results are dropped without error.
        val callback = callback
        locator.launch(
            context as Activity,
            permissions,
            request?.noLocationServiceHint == true,
            true,
            object: LocationCallback {
                override fun onResult(result: Int) {
                    callback?.deliver(LocationResponse(0, error = result))
                }

                override fun onFailure() {
                    callback?.deliver(LocationResponse(2))
                }
            })
    }

    override fun getTag(): String {
        return "getLocation"
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // The base class and then the launcher both receive every activity result.
        super.onActivityResult(activity, requestCode, resultCode, data)
        locator.onActivityResult(activity, requestCode, resultCode, data)
    }
}
