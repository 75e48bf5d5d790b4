/*
 * OkHttp interceptor that checks every outgoing URL and adds identifying headers to order action
 * requests before passing them on. intercept first reports any URL that cannot be parsed. It then
 * uses needsAntifraudHeaders to choose between forwarding the request unchanged and forwarding a
 * copy built by addAntifraudHeaders. The added headers carry the app version, bundle version,
 * platform, device fingerprint, app type, package name and language.
 */
package com.dalveren.foody.driver.global.network.interceptor

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.dalveren.android.base.common.Secret
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.setting.LanguageManager
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

// Adds anti-fraud headers to order action requests
class AntifraudHeaderInterceptor : Interceptor {

    private var checkedPaths = listOf(
        "/action/take",
        "/action/arrive",
        "/action/pickup",
        "/action/complete"
    )

    class IllegalUrlException(message: String) : Exception(message)

    /**
     * Only logs and reports a URL that HttpUrl cannot parse; it never throws, so intercept goes on
     * to proceed with the request either way.
     */
    private fun checkIllegalURL(url: String?) {
        if (url == null || HttpUrl.parse(url) == null) {
            val msg = "illegal url caught:$url"
            LogManager.logFatal("AntifraudHeaderInterceptor") { "checkIllegalURL() >>> $msg" }
            GlobalErrorReporter.report(IllegalUrlException(msg), msg)
        }
    }

    @SuppressLint("HardwareIds")
    override fun intercept(chain: Interceptor.Chain): Response {

        val oldRequest = chain.request()
        checkIllegalURL(oldRequest.url().toString())

        return if (!needsAntifraudHeaders(oldRequest)) {
            chain.proceed(oldRequest)
        } else {
            chain.proceed(addAntifraudHeaders(oldRequest))
        }
    }

    private fun needsAntifraudHeaders(request: Request): Boolean {
        val path = request.url().encodedPath()
        // This is a substring match on the encoded path, so a prefixed path such as
        // /api/action/pickup or a longer one such as /action/takeover also gets the headers.
        return checkedPaths.any {
            path.contains(it)
        }
    }

    private fun addAntifraudHeaders(originalRequest: Request): Request {

        val context: Context = AppContextHolder.requireContext()

        // newBuilder works on a copy and leaves the original request untouched; each header() call
        // replaces any existing value of that name instead of adding a second one.
        val newRequestBuilder = originalRequest.newBuilder()

        val appVersion = LoginUtils.getVersionName().orEmpty()
        newRequestBuilder.header("X-SF-App-Version-Name", appVersion)

        val service = (SpearServiceLoader.getService(IReactService::class.java))
        //无RN服务时写入""
        val rnVersion = service?.mainBundleVersion?.toString() ?: ""
        newRequestBuilder.header("X-SF-RN-Version", rnVersion)

        // Android platform
        newRequestBuilder.header("X-SF-Platform", "4")

        // The context is passed as an Application only if it is one, otherwise null; a null device
        // id is sent as an empty header value.
        val deviceId = Secret.getDeviceIdWithCache(context.let {
            it as? Application
        }).orEmpty()

        newRequestBuilder.header("X-SF-Device-Fingerprint", deviceId)

        newRequestBuilder.header("X-SF-APP-Type", GlobalConfig.appVerCode)

        val pkg = context.packageName
        newRequestBuilder.header("X-SF-Package-Name", pkg)

        val langCode = LanguageManager.getLanguageCode()
        newRequestBuilder.header("X-SF-Language", langCode)

        return newRequestBuilder.build()
    }

}
