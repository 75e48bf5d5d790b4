/*
 * Lets a React caller start a page through PageLauncher, with the caller's promise wrapped in a
 * ResolverCallback, and passes activity results back to that same launcher. All three lateinit
 * fields must be set before applyFlag or onActivityResult runs; otherwise Kotlin throws
 * UninitializedPropertyAccessException on first access.
 */
package app.react.module

import android.app.Activity
import android.content.Intent
import app.router3.ActivityProvider
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import launcher.PageLauncher
import location5.GetLocationRequest
import location5.LocationCallback

class ToggleModule : ReactBaseModuleHelper() {
    lateinit var reactHost: IReactHost
    lateinit var session: ActivityProvider
    lateinit var resultHandler: PageLauncher

    fun applyFlag(
        data: GetLocationRequest,
        promise: PromiseResolver<Any>,
    ) {
        resultHandler.launch(
            reactHost.context,
            session,
            data.noLocationServiceHint == true,
            false,
            ResolverCallback(promise),
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data2: Intent?) {
        val activity: Activity = reactHost.context
        resultHandler.onActivityResult(activity, requestCode, resultCode, data2)
    }

    class ResolverCallback(
        private val promise: PromiseResolver<*>,
    ) : LocationCallback
}
