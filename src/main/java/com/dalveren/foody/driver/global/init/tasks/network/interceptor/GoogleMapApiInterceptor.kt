/*
 * Watches responses from the Google Maps directions endpoint and reports their outcome through
 * Boussole.error under one fixed code. A failed HTTP response reports its status code, and a
 * successful one is read as JSON, parsed into DirectionsResponse, and its status is reported.
 * Other requests pass through untouched, and the response is returned as received on every path.
 */
package com.dalveren.foody.driver.global.init.tasks.network.interceptor

import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.network.NetworkConst
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.config4.ConfigManagerHolder
import app.log3.LogManager
import app.network4.DirectionsResponse
import okhttp3.Interceptor
import okhttp3.Response

class GoogleMapApiInterceptor : Interceptor {

    // Logs the response already read; proceeding again would send the request a second time.
    private fun logIfUat(response: Response, body: String) {
        if (!isUat()) return
        LogManager.logWarning("GoogleMapApiInterceptor") { "${response.request().url()} ${response.code()}\n$body" }
    }

    private fun reportResponseCode(code: String?) {
        Boussole.error(
            80500003,
            msg = code.orEmpty()
        )
    }

    private fun isUat(): Boolean {
        return GlobalConfig.envName == "uat"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val host = request.url().host()
        val path = request.url().encodedPath()
        // Host and path must match exactly, so a request to another host or path is not examined.
        if (host == "maps.googleapis.com" && path == "/maps/api/directions/json") {
            if (!response.isSuccessful) {
                LogManager.logInfo("GoogleMapApiInterceptor") { "google map api request failed, code = ${response.code()}" }
                // Reports the HTTP code as text, so a 403 reply sends "403".
                reportResponseCode(response.code().toString())
                return response
            }
            // If getResponseJson gives no body, the response is returned without reporting.
            val peekBody = NetworkConst.getResponseJson(response, "GoogleMapApiInterceptor") ?: return response
            val config = ConfigManagerHolder.getAppConfigManager().getGson()
            val gsonResponse =
                config.safelyFromJsonString(peekBody, DirectionsResponse::class.java)
            val status = gsonResponse?.status
            // This reports for every successful directions response, including "OK". It reports
            // an empty message when parsing fails.
            reportResponseCode(status)
            // The match ignores case, so "zero_results" also matches, and the logging itself
            // happens only in uat.
            if ("ZERO_RESULTS".equals(status, true)) {
                logIfUat(response, peekBody)
            }
        }

        return response
    }
}
