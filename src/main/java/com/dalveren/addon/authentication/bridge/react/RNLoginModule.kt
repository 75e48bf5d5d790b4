/*
 * React Native bridge module that lets JavaScript open the login screen and log out, forwarding
 * both to a LoginHelper built from the injected ActivityListener. Each call acts only when
 * isMatchingReactTag accepts the tag. The promise resolves with null whether or not the helper
 * ran, and is rejected only when something throws.
 */
package com.dalveren.addon.authentication.bridge.react

import app.login.LoginParams
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule
import com.dalveren.react.sdk.util.GsonUtil
import app.activity.listener.ActivityListener

@ReactModule(name = RNLoginModule.NAME)
class RNLoginModule(
        context: ReactApplicationContext,
        private val provider: ActivityListener
) : ReactBaseModule<LoginHelper>(context) {

    @ReactMethod
    fun logout(reactTag: Int, params: String?, promise: Promise) {
        try {
            // A non-matching tag or a null helper skips the logout, but the promise still
            // resolves.
            if (isMatchingReactTag(reactTag)) {
                helper?.logout()
            }
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun showLoginScreen(reactTag: Int, params: String?, promise: Promise) {
        try {
            // Gson returns null for null or empty input, so nothing is shown but the promise still
            // resolves; malformed JSON throws and rejects the promise.
            val parsedParams = GsonUtil.GSON.fromJson(params, LoginParams::class.java)
            if (parsedParams != null) {
                if (isMatchingReactTag(reactTag)) {
                    // A null currentActivity throws here and is rejected by the catch below.
                    helper?.showLogin(currentActivity!!, parsedParams)
                }
            }
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    /**
     * The base class builds the helper through this hook; the host argument is not used.
     */
    override fun initHelper(host: IReactHost?) = LoginHelper(provider)

    override fun getName(): String {
        return NAME
    }

    companion object {
        /**
         * JavaScript looks up this module under this name.
         */
        const val NAME = "GALogin"
    }
}
