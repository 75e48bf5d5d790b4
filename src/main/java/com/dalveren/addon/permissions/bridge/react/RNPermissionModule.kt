/*
 * Exposes app-permission and special-permission checks and requests to React Native JavaScript
 * under the name GAAppPermission. Each call parses a JSON params string and answers through a
 * PromiseResolver with a Result2. Ordinary permissions are checked through the ActivityProvider
 * and requested through the ReactAuthHelper. Special permissions go through a ResultRouter built
 * on that same provider. Flows that start an activity finish only when onActivityResult forwards
 * the result to the router.
 */
package com.dalveren.addon.permissions.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import app.model5.AppPermissionRequest
import app.model5.NameModel
import app.model5.PermissionRequest2
import bridge.reactauth.PermissionAwareActivity2
import bridge.reactauth.ReactAuthHelper
import app.result.JsonModel
import app.result.Result2
import app.router3.ActivityProvider
import app.router3.ActivityProvider.ProviderFactory
import app.router3.ResultRouter

@ReactModule(name = RNPermissionModule.NAME)
internal class RNPermissionModule(ctx: ReactApplicationContext, factory: ProviderFactory) : ReactBaseActivityResultModule<ReactAuthHelper>(ctx) {
    /**
     * Built once per module instance and shared with the ResultRouter below, so checks and
     * special-permission flows use the same provider.
     */
    private val provider: ActivityProvider = factory.init(ctx)
    private val specialPermissionDelegate = ResultRouter(provider)

    @ReactMethod
    fun checkAppPermission(reactTag: Int, params: String?, promise: Promise?) {
        PromiseResolver<Result2<JsonModel>>(promise).also { resolver ->
            JsonModel.fromJson(params, PermissionRequest2::class.java)
                .takeIf { it?.isValid() == true }
                ?.let { model ->
                    provider.launch(reactApplicationContext, model) {
                        resolver.resolve(Result2.okWith(it))
                    }
                } ?: resolver.resolve(Result2.failWithMessage("permissionList must not be null or empty"))
        }
    }

    @ReactMethod
    fun checkSpecialPermission(reactTag: Int, params: String?, promise: Promise) {
        PromiseResolver<Result2<JsonModel>>(promise).also { resolver ->
            try {
                // Malformed or null params throw here, and the catch below turns the throwable
                // into a failed Result2.
                val name = JsonModel.fromJson(params, NameModel::class.java).name
                specialPermissionDelegate.launchAsync(name) {
                    resolver.resolve(Result2.okWith(it))
                }
            } catch (th: Throwable) {
                // A throwable without a message resolves with an empty message rather than leaving
                // the promise pending.
                resolver.resolve(Result2.failWithMessage(th.message ?: ""))
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {}

    /**
     * Without this forwarding, the callbacks passed to the ResultRouter after an activity returns
     * would never run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        specialPermissionDelegate.onActivityResult(requestCode, resultCode, data)
    }

    @ReactMethod
    fun requestAppPermission(reactTag: Int, params: String?, promise: Promise?) {
        PromiseResolver<Result2<JsonModel>>(promise).also { resolver ->
            if (isMatchingReactTag(reactTag)) {
                val activity = currentActivity
                // The helper is handed this activity, so it must implement
                // PermissionAwareActivity2.
                if (activity is PermissionAwareActivity2) {
                    JsonModel.fromJson(params, AppPermissionRequest::class.java)
                        .takeIf { it?.isValid() == true }
                        ?.let { model ->
                            helper?.authorize(activity, model, resolver)
                            // a missing helper must not fall through to the error below
                            Unit
                        } ?: resolver.resolve(Result2.failWithMessage("permissionList must not be null or empty"))
                } else {
                    resolver.resolve(Result2.failWithMessage("GAAppPermission only works if the current activity implements the PermissionAwareActivity interface."))
                }
            } else {
                resolver.resolve(Result2.failWithMessage("Screen is not on top"))
            }
        }
    }

    @ReactMethod
    fun requestSpecialPermission(reactTag: Int, params: String?, promise: Promise) {
        PromiseResolver<Result2<JsonModel>>(promise).also { resolver ->
            try {
                val model = JsonModel.fromJson(params, NameModel::class.java)
                // With no current activity, the !! throws and the catch resolves a failure
                // carrying that exception's message.
                specialPermissionDelegate.start(currentActivity!!, model.name) {
                    resolver.resolve(Result2.okWith(it))
                }
            } catch (th: Throwable) {
                resolver.resolve(Result2.failWithMessage(th.message ?: ""))
            }
        }
    }

    /**
     * A new ReactAuthHelper is created whatever host is passed.
     */
    override fun initHelper(host: IReactHost?) = ReactAuthHelper()

    override fun getName() = NAME

    companion object {
        const val NAME = "GAAppPermission"
    }
}
