/*
 * Serves app config values to React Native callers through two promise-based bridge methods. Each
 * method launches a coroutine on an IO dispatcher and waits on the config manager's async request
 * job before it reads anything, so no answer is given before that job finishes. getAppConfig reads
 * the field named by the request's type and wraps it in a ConfigResult serialized to JSON.
 * getRawAppConfig returns the cached raw JSON, or a re-serialized copy of the parsed config.
 */
package com.dalveren.foody.driver.react.module

import androidx.annotation.Keep
import app.concurrent.HandlerDispatchers
import app.config3.PrimitiveParser
import app.config4.ConfigManagerHolder
import app.data.ContentType
import app.deeplink.toJson
import app.deeplink.toJsonNode
import app.log3.LogManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.optPrimitive
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@XReactModule("AppConfig")
class AppConfigModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object {
        private const val TAG = "AppConfigModule"
    }

    @Keep
    data class ConfigResult(
        private val type: String = "",
        private val value: Any? = null
    )

    @ReactMethod
    fun getAppConfig(params: String, promise: Promise) {
        val request = Gsons.defaultGson.safelyFromJsonString<ContentType>(
            params,
            ContentType::class.java
        )
        /**
         * Bad params are rejected at once, before any coroutine starts; this is the only reject in
         * the file, and every later path resolves.
         */
        if (request == null) {
            LogManager.logInfo(TAG) { "get app config failed because params is invalid. params = $params." }
            promise.reject(IllegalArgumentException("get app config failed because params is invalid."))
            return
        }
        /**
         * GlobalScope ties the wait to no screen or module lifetime, and the promise is settled
         * from the IO dispatcher.
         */
        GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {
            val appConfigManager = ConfigManagerHolder.appConfigManager
            // The awaited config is turned into a JsonObject so that the requested type can be
            // looked up as a key.
            val jsonNode = appConfigManager.waitAsyncRequestJob().toJsonNode()
            LogManager.logDebug(TAG) { "getAppConfig:$jsonNode" }
            handleConfigResponse(request.type, jsonNode, promise)
        }
    }

    @ReactMethod
    fun getRawAppConfig(promise: Promise) {
        GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {
            val appConfigManager = ConfigManagerHolder.appConfigManager
            val result = appConfigManager.waitAsyncRequestJob()
            // The cached raw text is read after the wait, so it is read only once the same job has
            // finished.
            val rawJson = appConfigManager.cachedConfigJson
            // Fall back to re-serializing the parsed config when no raw JSON is cached.
            val finalResult = if (rawJson.isNullOrBlank()) {
                result.toJson().also {
                    LogManager.logDebug(TAG) {
                        "[getRawAppConfig] deserialize: $it"
                    }
                }
            } else {
                rawJson.also {
                    LogManager.logDebug(TAG) {
                        "[getRawAppConfig] raw: $it"
                    }
                }
            }
            promise.resolve(finalResult)
        }
    }

    private fun handleConfigResponse(
        key: String,
        json: JsonObject?,
        promise: Promise
    ) {
        // A primitive value becomes a typed ConfigResult; for example, a boolean true under key
        // "darkMode" resolves as a JSON object with type darkMode and value true.
        val optPrimitive = json?.optPrimitive(key)
        if (optPrimitive != null) {
            val result = when {
                optPrimitive.isBoolean -> ConfigResult(
                    key,
                    optPrimitive.asBoolean
                )
                // Numbers pass their string form to PrimitiveParser, so that parser, not Gson's
                // number type, decides the value's Kotlin type.
                optPrimitive.isNumber -> ConfigResult(
                    key,
                    PrimitiveParser.parsePrimitive(
                        optPrimitive.asString
                    )
                )
                optPrimitive.isString -> ConfigResult(
                    key,
                    optPrimitive.asString
                )
                else -> ConfigResult(
                    key,
                    optPrimitive.toString()
                )
            }
            promise.resolve(result.toJson())
        } else {
            // If the key still holds an element, its JSON text becomes the value string. Otherwise
            // the promise resolves with null, which also happens when json itself is null.
            json?.get(key)?.let {
                promise.resolve(ConfigResult(key, it.toString()).toJson())
            } ?: promise.resolve(null)
        }
    }

}
