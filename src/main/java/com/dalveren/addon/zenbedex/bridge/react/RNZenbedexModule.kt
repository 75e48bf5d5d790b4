/*
 * Exposes a React Native module named "Zenbedex" whose getBlackbox call starts the injected
 * Initializer with the current activity and returns its result to JavaScript. The result arrives
 * later through BlackboxCallback, which forwards it to the PromiseResolver wrapping the JS
 * promise. Errors thrown while starting produce a failure result through the same resolver.
 */
package com.dalveren.addon.zenbedex.bridge.react

import android.content.Context
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import app.init.Initializer
import app.risk.ResultListener
import app.risk.ZenbedexResult

@ReactModule(name = RNZenbedexModule.NAME)
class RNZenbedexModule(context: ReactApplicationContext, private val provider: Initializer) :
    ReactContextBaseJavaModule(context) {

    /**
     * Connects the listener to the promise and holds no other state.
     */
    class BlackboxCallback(private val resolver: PromiseResolver<ZenbedexResult>) : ResultListener {
        override fun onResult(result: ZenbedexResult) {
            resolver.resolve(result)
        }
    }

    @ReactMethod
    fun getBlackbox(promise: Promise) {
        val resolver = PromiseResolver<ZenbedexResult>(promise)
        try {
            // If there is no current activity, the cast throws, and the catch below handles it.
            provider.initialize(currentActivity as Context, BlackboxCallback(resolver))
        } catch (e: Exception) {
            resolver.resolve(ZenbedexResult.failure(e.message ?: ""))
        }
    }

    override fun getName(): String {
        return NAME
    }

    companion object {
        const val NAME = "Zenbedex"
    }
}
