package events

import app.network.annotation.MethodGroup
import app.network.annotation.MethodHeaders
import app.network.annotation.ParamMarker
import zt.BatchNonBizReqTrackRequest
import zt.NonBizReqTrackResponse

interface EventReportApi {
  /**
   * Sends one batch of tracking events per call and suspends until the server replies.
   */
  @MethodHeaders("Accept: application/json")
  @MethodGroup("api/events/-/action/report")
  suspend fun report(@ParamMarker batchNonBizReqTrackRequest: BatchNonBizReqTrackRequest): NonBizReqTrackResponse
}
