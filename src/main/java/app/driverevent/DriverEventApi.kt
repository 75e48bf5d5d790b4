/*
 * Retrofit interface with one suspending POST that sends an assignment report body and returns its
 * parsed response.
 */
package app.driverevent

import retrofit2.http.POST
import app.report.model.AlgoAssignOrderReportContent
import app.report.model.AlgoAssignOrderReportResp

interface DriverEventApi {

    @POST("api/driverevent/v2/report")
    suspend fun reportEvent(
        @retrofit2.http.Body content: AlgoAssignOrderReportContent
    ): AlgoAssignOrderReportResp
}
