/*
 * Checks a web page's log request and writes its data to the app log as a warning under a tag
 * built from the request tag. Bad input gets a failure message and valid input gets an ok result.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.content.Context
import app.deeplink.toJson
import app.hybrid2.LogRequest
import app.log3.LogManager
import app.result.JsonModel
import app.result.Result2
import bridge.typed.WebRequest

class LogModule constructor(context: Context) :
    WebRequest<LogRequest, Result2<JsonModel>>(
        context,
        LogRequest::class.java,
        @Suppress("UNCHECKED_CAST") (Result2::class.java as Class<Result2<JsonModel>>)
    ) {

    override fun getTag(): String = "log"

    override fun doRequest(request: LogRequest?) {
        // The checks run in order: missing body, then a null or empty tag, then null data. Each
        // failing check sends its own failure and returns, so every path delivers exactly one
        // reply.
        if (request == null) {
            deliverResponse(Result2.failWithMessage("Request body is required"))
            return
        }
        if (request.tag.isNullOrEmpty()) {
            deliverResponse(Result2.failWithMessage("Tag is required"))
            return
        }
        val content = request.data
        if (content == null) {
            deliverResponse(Result2.failWithMessage("Content is required"))
            return
        }
        LogManager.logWarning("WebLog#${request.tag}") {
            content.toJson().orEmpty()
        }
        deliverResponse(Result2.ok())
    }
}
