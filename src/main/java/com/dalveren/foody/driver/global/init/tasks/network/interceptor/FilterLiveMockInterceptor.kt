/*
 * Answers requests to the mock token path locally when the environment is neither test nor uat,
 * and passes every other request on unchanged.
 */
package com.dalveren.foody.driver.global.init.tasks.network.interceptor

import com.dalveren.foody.driver.global.GlobalConfig
import app.log3.LogManager
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

class FilterLiveMockInterceptor : Interceptor {

    private val tokenPath = "/api/driver/tokens"
    /**
     * Built once per instance, so the environment named in the message is the one at construction,
     * while intercept reads envName again for each request.
     */
    private val message = "can only invoke $tokenPath in test or uat env." +
        " currently:${GlobalConfig.envName}"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val envName = GlobalConfig.envName
        // The path must match exactly; for example in env "live", /api/driver/tokens gets a 416
        // with an empty text/html body and never reaches chain.proceed.
        val finalRequest = if (envName != "test" && envName != "uat") {
            // invoke mock tokens api in live env
            if (request.url().encodedPath().equals(tokenPath)) {
                LogManager.logInfo("FilterLiveMockInterceptor") { message }
                Response.Builder() // Client requests have not been received by the server
                    .protocol(Protocol.HTTP_2)
                    .code(416)
                    .request(request)
                    .message(message)
                    .body(ResponseBody.create(MediaType.get("text/html;charset=utf-8"), ""))
                    .build()
            } else {
                chain.proceed(request)
            }
        } else {
            chain.proceed(request)
        }
        return finalRequest
    }
}
