/*
 * Adds a fixed set of client-identification headers to every request whose host HostMatcher lists,
 * leaving other requests as they are. The headers carry static client type and version values and
 * a user agent built from device and build data. They also carry the current language, a fresh
 * random request id, a device id and the advertising id. Subclasses can change only the user
 * agent, since intercept is final and buildUserAgent is open.
 */
package com.dalveren.foody.driver.global.init.tasks.network.interceptor

import android.app.Application
import android.os.Build
import app.debug.AppContextHolder
import app.log3.LogManager
import app.network4.SecurityHeaderInterceptor
import app.services.SpearServiceLoader
import com.dalveren.android.base.common.Secret
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.BuildConfig
import com.dalveren.foody.driver.global.init.tasks.network.utils.AdvertisingIdUtils
import com.dalveren.foody.driver.setting.LanguageManager
import host.HostMatcher
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

open class VnHeaderInterceptor : Interceptor {

    /**
     * Asks Secret for the cached device id using the application context; the result may be null,
     * which intercept sends as an empty header.
     */
    fun getNowClientId(): String? {
        return Secret.getDeviceIdWithCache(AppContextHolder.requireContext().applicationContext as Application)
    }

    /**
     * Starts from device maker and model, OS release and build numbers. When
     * SecurityHeaderInterceptor.readBodyBytes returns true for the request, a longer suffix with
     * the app version code, a fixed secid and the React bundle version is appended.
     */
    open fun buildUserAgent(request: Request): String {
        val manufacture = Build.MANUFACTURER + " " + Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val appVersion = "12.19.0"
        val appVersionBuild = BuildConfig.VERSION_CODE
        var userAgent: String =
            "ShopeeFood Driver / Device: $manufacture / OS: $osVersion / AppVersion: $appVersion / AppVersionBuild: $appVersionBuild"
        if (SecurityHeaderInterceptor.readBodyBytes(request)) {
            userAgent = userAgent + " appver=" + appVersionBuild +
                    " secid=2001" +
                    " rnver=" + (SpearServiceLoader.get(IReactService::class.java)?.getBundleVersion("main") ?: 0).coerceAtLeast(0) +
                    " (Linux; Android " + Build.VERSION.RELEASE +
                    "; " + Build.MANUFACTURER + " Build/" + Build.ID + ")"
        }
        return userAgent
    }

    final override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!HostMatcher.isListedHost(request)) {
            return chain.proceed(request)
        }
        // A missing advertising id becomes an empty string, reused for both the advertising and
        // client id headers.
        val advertiserId = AdvertisingIdUtils.getAdvertisingId() ?: ""
        // addHeader appends rather than replaces, so any header of the same name already on the
        // request stays alongside the new one.
        val builder = request
            .newBuilder()
            .addHeader("Connection", "close")
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .addHeader("X-Foody-Api-Version", "1")
            .addHeader("X-Foody-Client-Type", "4")
            .addHeader("X-Foody-Client-Version", "12.19.0")
            .addHeader("X-Foody-App-Type", "1002")
            .addHeader("User-Agent", buildUserAgent(request))
            .addHeader("X-Foody-Client-Language", LanguageManager.getLanguageCode())
            .addHeader("X-Foody-Request-Id", java.util.UUID.randomUUID().toString())
            .addHeader("X-Foody-Now-Client-Id", getNowClientId() ?: "")
            .addHeader("X-Foody-Advertising-Id", advertiserId)
            .addHeader("X-Foody-Client-Id", advertiserId)

        val newRequest = builder.build()
        // Logs the full header set of the rebuilt request at debug level.
        LogManager.logDebug("VnHeaderInterceptor") { "${newRequest.headers()}" }
        return chain.proceed(newRequest)
    }
}
