/*
 * Handles the result of a report upload. On failure it reads the error body, reloads the auth
 * token on a 401 and schedules a resend through the given uploader on a 401 or a 500–509, then
 * logs the parsed error. On success it reads and logs the event id. Resends are launched in
 * GlobalScope on ApmDispatcher.IO, so onFailure returns before any resend runs.
 */
package com.dalveren.apm.dem.reporter.uploader.callback

import com.google.gson.JsonSyntaxException
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.dem.reporter.auth.Auth
import com.dalveren.apm.dem.reporter.data.response.ErrorResponse
import com.dalveren.apm.dem.reporter.data.response.SuccessResponse
import com.dalveren.apm.dem.reporter.uploader.DemUploader
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A singleton holds no state for any one upload; the uploader to retry is passed into each call.
 */
object DefaultCallback : IReportResultCallback {

    const val TAG = "DefaultCallback"

    override fun onFailure(connection: HttpURLConnection?, uploader: DemUploader?) {
        // Without a connection there is no status or body, so nothing is logged or retried.
        connection ?: return
        // Declared outside the try so the JsonSyntaxException handler can still log the raw body.
        var respInfo = ""
        try {
            // If reading the error stream throws, the status checks are skipped and no resend is
            // scheduled.
            respInfo = BufferedInputStream(connection.errorStream).use { errorStream ->
                FileUtil.readStream(errorStream)
            }
            if (connection.responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Token reload is requested before the resend coroutine is launched.
                Auth.loadToken(true)
                ApmLog.i(TAG, "[dem_report] It will do retry")
                GlobalScope.launch(ApmDispatcher.IO) {
                    uploader?.reSend(1)
                }
            }
            // server errors are retried after a random delay of 2 to 6 seconds
            if (connection.responseCode in 500..509) {
                GlobalScope.launch(ApmDispatcher.IO) {
                    // E.g. a random value of 0.9 gives 6.5, truncated to 6, then times 1000 gives
                    // 6000.
                    val nextRetryInterval = (Math.random() * 5 + 2).toLong() * 1000
                    uploader?.reSend(nextRetryInterval)
                }
            }
            // Parsed after the status checks, so a non-JSON error body is still retried.
            val error = GsonProvider.def().fromJson(respInfo, ErrorResponse::class.java)
            // Uses safe calls on error because Gson can return null for an empty body.
            ApmLog.w(
                TAG,
                "[dem_report] error code is: ${error?.code}, url is ${connection.url.host}${connection.url.path}, " +
                    "error message is: ${error?.message}"
            )
        } catch (e: JsonSyntaxException) {
            ApmLog.w(TAG, "[dem_report] resp info is: $respInfo")
        } catch (e: Exception) {
            ApmLog.e(TAG, e)
        }
    }

    /**
     * Any read or parse failure, including a null response, is only logged.
     */
    override fun onSuccess(connection: HttpURLConnection) {
        try {
            val respInfo = BufferedInputStream(connection.inputStream).use { inputStream ->
                FileUtil.readStream(inputStream)
            }
            val resp = GsonProvider.def().fromJson(respInfo, SuccessResponse::class.java)
            ApmLog.i(TAG, "[dem_report] event id: ${resp.eventId}")
        } catch (e: Exception) {
            ApmLog.e(TAG, e)
        }
    }
}
