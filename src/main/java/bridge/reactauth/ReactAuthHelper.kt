package bridge.reactauth

import app.model5.AppPermissionRequest
import app.result.Result2
import app.router3.ActivityProvider
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class ReactAuthHelper : ReactBaseModuleHelper() {
    fun authorize(
        activity: PermissionAwareActivity,
        request: AppPermissionRequest,
        promise: PromiseResolver<Result2<Any?>>
    ) {
        // The promise is wrapped in ResponseCallback and handed over with the request; nothing
        // resolves it here.
        activity.requestPermission(request, ResponseCallback(promise))
    }

    /**
     * Takes a promise of any type, or null.
     */
    class ResponseCallback(promise: PromiseResolver<*>?) : ActivityProvider.ProviderListener
}
