package bridge.reactauth

import app.model5.AppPermissionRequest
import app.result.JsonModel
import app.result.Result2
import app.router3.ActivityProvider
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class ReactAuthHelper : ReactBaseModuleHelper() {
    fun authorize(
        activity: PermissionAwareActivity2,
        request: AppPermissionRequest,
        promise: PromiseResolver<Result2<JsonModel>>
    ) {
        // The promise is wrapped in ResponseCallback and handed over with the request; the
        // activity's answer resolves it.
        activity.requestPermission(request, ResponseCallback(promise))
    }

    /**
     * Takes the request's promise, or null.
     */
    class ResponseCallback(private val promise: PromiseResolver<Result2<JsonModel>>?) :
        ActivityProvider.ProviderListener {
        override fun onResult(result: JsonModel) {
            promise?.resolve(Result2.okWith(result))
        }
    }
}
