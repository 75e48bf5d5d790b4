/*
 * Bridges a location request to JavaScript as GALocation through an activity-result base module
 * whose helper is a ToggleModule. getLocation runs on the UI thread, parses its params into a
 * GetLocationRequest, checks the React tag and then the helper, and hands the request and resolver
 * to helper.applyFlag. Each failed check rejects with its own error code. Activity results are
 * forwarded to the helper, and new intents are ignored.
 */
package com.dalveren.addon.location.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import common.toObject
import launcher.PageLauncher
import app.react.module.ToggleModule
import app.router3.AbstractProviderFactory
import location5.GetLocationRequest

@ReactModule(name = RNLocationModule.NAME)
class RNLocationModule(
    context: ReactApplicationContext,
    val provider: PageLauncher,
    val permissionAddon: AbstractProviderFactory
) : ReactBaseActivityResultModule<ToggleModule>(context) {

    companion object {
        const val NAME = "GALocation"
    }

    @ReactMethod
    fun getLocation(tag: Int, params: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            val current = PromiseResolver<Any>(promise)

            // Params are parsed before the tag is checked; if parsing gives null, the promise is
            // rejected.
            val request = params.toObject(GetLocationRequest::class.java) ?: run {
                promise.reject("E_INVALID_PARAMS", "Location params could not be parsed")
                return@runOnUiThread
            }
            // A call whose tag does not match this module is rejected.
            if (!isMatchingReactTag(tag)) {
                promise.reject("E_TAG_MISMATCH", "React tag does not match this module")
                return@runOnUiThread
            }

            // With no helper, the request is rejected.
            if (helper == null) {
                promise.reject("E_NO_HELPER", "Location helper is not available")
                return@runOnUiThread
            }
            // The helper receives the resolver rather than the raw promise, while the rejections
            // above use the raw promise directly.
            helper?.applyFlag(request, current)
        }
    }

    override fun getName(): String {
        return NAME
    }

    override fun onNewIntent(intent: Intent?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no helper, activity results are dropped without any action.
        helper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun initHelper(host: IReactHost?): ToggleModule? {
        // A null host returns null before the provider factory is used.
        host ?: return null
        permissionAddon.create(host.context)
        // No helper is built here: this path always ends in a NullPointerException.
        throw NullPointerException()
    }
}
