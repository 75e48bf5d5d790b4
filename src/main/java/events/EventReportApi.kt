package events

import retrofit2.http.POST as MethodGroup
import retrofit2.http.Headers as MethodHeaders
import retrofit2.http.Body as ParamMarker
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
