package com.dalveren.apm.dem.reporter.uploader.callback

import com.dalveren.apm.dem.reporter.uploader.DemUploader
import java.net.HttpURLConnection

/**
 * With no uploader, DefaultCallback still reloads the token but never resends.
 */
interface IReportResultCallback {
    // eventId returned when successfully sent to server
    fun onSuccess(connection: HttpURLConnection)

    // error code, error message when sending failed
    fun onFailure(connection: HttpURLConnection?, uploader: DemUploader? = null)
}
