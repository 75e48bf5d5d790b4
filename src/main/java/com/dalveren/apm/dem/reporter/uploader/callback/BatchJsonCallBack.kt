/*
 * Handles batch JSON upload results by reading the response body for logging and, on failure,
 * deciding whether to resend. A 401 reloads the token and resends almost at once. A status from
 * 500 to 509 resends after a random delay. Both resends are launched on the IO dispatcher, so
 * neither call waits for them. Error bodies are parsed as ErrorResponse and success bodies as
 * BatchJsonSuccessResponse, only to build log lines.
 */
package com.dalveren.apm.dem.reporter.uploader.callback

import com.google.gson.JsonSyntaxException
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.dem.reporter.auth.Auth
import com.dalveren.apm.dem.reporter.data.response.BatchJsonSuccessResponse
import com.dalveren.apm.dem.reporter.data.response.ErrorResponse
import com.dalveren.apm.dem.reporter.uploader.DemUploader
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BatchJsonCallBack : IReportResultCallback {
    const val TAG = "BatchJsonCallBack"

    override fun onFailure(connection: HttpURLConnection?, uploader: DemUploader?) {
        // A null connection means there is no response to read, so nothing is logged or resent.
        connection ?: return
        var data = ""
        try {
            // If reading the error body throws, control jumps to the catch, the status checks are
            // skipped, and no resend is scheduled.
            BufferedInputStream(connection.errorStream).use {
                data = FileUtil.readStream(it)
            }
            if (connection.responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // resend if token invalid
                Auth.loadToken(true)
                ApmLog.i(TAG, "[dem_report] It will do retry")
                GlobalScope.launch(ApmDispatcher.IO) {
                    uploader?.reSend(1L)
                }
            }
            // Only 500 through 509 qualify; other codes except 401 are only logged.
            if (connection.responseCode in 500..509) {
                // The random factor is truncated before the multiplication: 0.5 gives 4.5, then 4,
                // then 4000. The values span 2000 to 6000 in whole thousands.
                GlobalScope.launch(ApmDispatcher.IO) {
                    // Retry after a random delay
                    uploader?.reSend(((Math.random() * 5 + 2)).toLong() * 1000)
                }
            }
            // Parsed after the status checks, so a non-JSON error body is still retried.
            val resp = GsonProvider.def().fromJson(data, ErrorResponse::class.java)
            ApmLog.w(
                TAG,
                "[dem_report] error code is: ${resp?.code}, url is ${connection.url.host}${connection.url.path}, error message is: ${resp?.message}"
            )
        } catch (e: JsonSyntaxException) {
            // just log the entire return Json
            ApmLog.w(TAG, "[dem_report] resp info is: $data")
        } catch (e: Exception) {
            ApmLog.e(TAG, e)
        }
    }

    override fun onSuccess(connection: HttpURLConnection) {
        var data = ""
        try {
            BufferedInputStream(connection.inputStream).use {
                data = FileUtil.readStream(it)
            }
            // The JSON is parsed only after the whole body has been read; any parse or read error
            // is caught and logged.
            val resp = GsonProvider.def().fromJson(data, BatchJsonSuccessResponse::class.java)
            ApmLog.i(
                TAG,
                "[dem_report] success: ${!resp.errors}, items: ${resp.items}, url is ${connection.url.host}${connection.url.path}"
            )
        } catch (e: Exception) {
            ApmLog.e(TAG, e)
        }
    }

}
