/*
 * Connects a cookie store to the network service looked up through SpearServiceLoader. storeCookie
 * returns 1 when the service exists and accepts the cookie header. It returns 0 when the service
 * is missing or setting the cookie throws. getCookies returns an empty JSON object when no service
 * is found.
 */
package com.dalveren.foody.driver.react.module.spp

import com.dalveren.android.network.service.INetworkService
import cookie.Cookie2
import app.cookie3.CookieStore
import app.deeplink.safeString
import log.logDebug
import log.loge
import com.google.gson.JsonObject
import app.services.SpearServiceLoader

class CookieProvider : CookieStore {
    override fun storeCookie(url: String, params: Cookie2): Int {
        return try {
            // The early return of 0 runs only when no service is found. The header list holds only
            // this one cookie.
            SpearServiceLoader.getService(INetworkService::class.java)?.apply {
                setCookieString(url, arrayListOf(params.toHeaderString()))
                logDebug("CookieProvider") {
                    "setCookie() >>> success, url:$url"
                }
            } ?: return 0
            1
        } catch (e: Exception) {
            loge("CookieProvider") { "setCookie() >>> Failed, caused: ${e.message}" }
            0
        }
    }

    override fun getCookies(url: String): JsonObject {
        val result = JsonObject()
        SpearServiceLoader.getService(INetworkService::class.java)?.apply {
            getCookies(url)?.forEach {
                result.addProperty(it.name(), it.value())
            }
        }
        logDebug("CookieProvider") { "getCookies() >>> return ${result.safeString()}" }
        return result
    }
}
