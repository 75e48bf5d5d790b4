/*
 * Examines chat HTTP responses and reports failed ones to `Boussole` by endpoint.
 * `peekBizResponseCode` condenses a response into a `ResponseBrief`: an HTTP success flag, the
 * status code, and a business code parsed from the JSON body by a parser set up with the key
 * "error". `reportErrorIfNeed` stays silent only for an HTTP success with business code 0. Any
 * other outcome is logged as a warning and, when the URL matches a known chat endpoint, reported
 * with that endpoint's error number.
 */
package com.dalveren.foody.driver.im.init

import com.dalveren.foody.driver.global.init.tasks.network.NetworkConst
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.foody.driver.tracker.nonbizapitracker.JsonReturnCodeParser
import app.log3.LogManager
import okhttp3.Response

class FoodyChatErrorReporter {
    /**
     * Built lazily on first use, which happens only when a successful response is being parsed.
     */
    private val returnCodeParser: JsonReturnCodeParser by lazy {
        JsonReturnCodeParser(
            listOf("error")
        )
    }

    private fun isHttpSuccess(response: Response): Boolean {
        val httpCode = response.code()
        // Redirect codes count as success: 302 passes, while 404 or 500 do not.
        return httpCode in 200..399
    }

    private fun peekBizResponseCode(response: Response): ResponseBrief {
        val httpCode = response.code()
        // A failed status returns at once with a null business code, without reading the body.
        if (!isHttpSuccess(response)) {
            return ResponseBrief(
                httpSuccess = isHttpSuccess(response),
                httpCode = httpCode,
                bizCode = null
            )
        }
        // A failure to read the body is logged and treated as a missing body, giving a null
        // business code rather than an exception.
        val body: String? = kotlin.runCatching {
            NetworkConst.getResponseJson(response, "FoodyChatErrorReporter")
        }.also {
            it.exceptionOrNull()?.let { err ->
                LogManager.logInfo(
                    "FoodyChatErrorReporter"
                ) { "peekBizResponse() >>> failed: $err" }
            }
        }.getOrNull()

        if (body == null) {
            return ResponseBrief(
                httpSuccess = isHttpSuccess(response),
                httpCode = httpCode,
                bizCode = null
            )
        }

        val parsedCode = returnCodeParser.parseCode(body)
        return ResponseBrief(
            httpSuccess = isHttpSuccess(response),
            httpCode = httpCode,
            bizCode = parsedCode
        )
    }

    fun reportErrorIfNeed(url: String, response: Response) {
        val responseBrief = peekBizResponseCode(response)
        // A null business code fails the `== 0` test and is reported. For example, status 200 with
        // code 0 is skipped, while status 200 with code 5 is reported as "code=5".
        if (responseBrief.isHttpSuccessFlag() && responseBrief.bizCode == 0) {
            // no need to consider
            LogManager.logDebug("FoodyChatErrorReporter") {
                "reportError() >>> no need to report error: $responseBrief"
            }
            return
        }
        LogManager.logWarning("FoodyChatErrorReporter") {
            "reportError() >>> report $responseBrief for $url"
        }

        when {
            // The URL checks use substring matching, so the first matching branch wins. A URL
            // matching none of them is only logged.
            url.contains("read_conversation") -> {
                Boussole.error(
                    80300001, msg = responseBrief.toString()
                )
            }

            url.contains("get_conversation_id") -> {
                Boussole.error(
                    80300003, msg = responseBrief.toString()
                )
            }

            url.contains("get_biz_conv_info_by_conv_id") || url.contains("get_conversation_list_by_ids") -> {
                Boussole.error(
                    80300002, msg = responseBrief.toString()
                )
            }
        }
    }

    /**
     * `toString` gives the reported message: "status=500" for an HTTP failure, "success" for code
     * 0, otherwise "code=" plus the business code, which prints "code=null" when the body could
     * not be parsed.
     */
    data class ResponseBrief(
        private val httpSuccess: Boolean,
        private val httpCode: Int,
        val bizCode: Int?,
    ) {
        fun isHttpSuccessFlag() = httpSuccess
        override fun toString(): String {
            return if (!httpSuccess) {
                "status=$httpCode"
            } else {
                if (bizCode == 0) {
                    "success"
                } else {
                    "code=$bizCode"
                }
            }
        }
    }
}
