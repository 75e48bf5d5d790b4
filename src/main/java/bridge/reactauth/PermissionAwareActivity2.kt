package bridge.reactauth

import app.model5.AppPermissionRequest
import app.router3.ActivityProvider

/** A screen that asks for the permissions GAAppPermission's JS requests and answers the listener. */
interface PermissionAwareActivity2 {
    fun requestPermission(request: AppPermissionRequest, listener: ActivityProvider.ProviderListener)
}
