package app.driverevent

import app.network.annotation.n_2
import app.report.model.AlgoAssignOrderReportContent
import app.report.model.AlgoAssignOrderReportResp

interface DriverEventApi {

    /**
     * This is a suspending call, so it must be invoked from a coroutine.
     */
    @n_2("api/driverevent/v2/report")
    suspend fun reportEvent(
        @ah0.a content: AlgoAssignOrderReportContent
    ): AlgoAssignOrderReportResp
}
