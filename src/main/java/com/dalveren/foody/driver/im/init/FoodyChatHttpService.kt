/*
 * Sends chat POST requests through the `INetworkService` obtained from `SpearServiceLoader`,
 * passing each non-null response to `FoodyChatErrorReporter` before returning it unchanged.
 */
package com.dalveren.foody.driver.im.init

import com.dalveren.android.network.service.INetworkService
import app.http.HttpPoster
import com.google.gson.JsonObject
import okhttp3.Response
import app.services.SpearServiceLoader

/**
 * 通过 NetworkService 发送 IM 请求, 并按需上报请求错误
 */
class FoodyChatHttpService : HttpPoster {

    private val chatErrorReporter: FoodyChatErrorReporter by lazy {
        FoodyChatErrorReporter()
    }

    override fun doPost(url: String, jsonBody: JsonObject): Response? {
        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        // When the service is unavailable or returns no response, null is returned and nothing is
        // reported.
        return networkService?.doPost(url, jsonBody)?.also {
            chatErrorReporter.reportErrorIfNeed(url, it)
        }
    }
}
