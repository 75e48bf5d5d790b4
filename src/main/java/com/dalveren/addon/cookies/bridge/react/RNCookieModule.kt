/*
 * Exposes a cookie store to React Native JavaScript as GACookies, with one method that reads the
 * cookies for a URL and one that stores a cookie given as JSON. Each call wraps its promise in a
 * PromiseResolver and settles it only by resolve, never by reject. The store is reached only from
 * blocks posted through BGThreadUtil.
 */
package com.dalveren.addon.cookies.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.BGThreadUtil
import app.result.GsonHolder
import app.result.StatusHolder
import cookie.Cookie2
import app.cookie3.CookieStore
import com.google.gson.JsonObject

@ReactModule(name = RNCookieModule.NAME)
class RNCookieModule(reactContext: ReactApplicationContext, val provider: CookieStore) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GACookies"
    }

    @ReactMethod
    fun getCookies(url: String?, promise: Promise) {
        val current = PromiseResolver<Any>(promise)
        // A null url resolves at once with JsonObject() and never reaches the provider.
        url ?: run {
            current.resolve(JsonObject())
            return
        }

        // The store lookup runs inside the posted block, so the promise resolves later with
        // whatever getCookies returns.
        BGThreadUtil.post {
            val status = provider.getCookies(url)
            current.resolve(status)
        }
    }

    @ReactMethod
    fun setCookie(url: String?, cookie: String?, promise: Promise) {
        val current = PromiseResolver<Any>(promise)

        try {
            // The cookie JSON is parsed before url is checked, so malformed JSON goes to the catch
            // and resolves StatusHolder(0) even when url is null.
            val u = GsonHolder.gson.fromJson(cookie, Cookie2::class.java)
            // Gson returns null for a null cookie string, so a missing url or a missing cookie
            // resolves status 0 without posting any work.
            if (url == null || u == null) {
                current.resolve(StatusHolder(0))
                return
            }

            BGThreadUtil.post {
                val status = provider.storeCookie(url, u)
                current.resolve(StatusHolder(status))
            }
        } catch (ignore: Exception) {
            current.resolve(StatusHolder(0))
        }

    }

    override fun getName(): String {
        return NAME
    }
}
