/*
 * Retrofit endpoint that posts a batch tracking request as the body, asks for a JSON reply, and
 * suspends until the response arrives.
 */
package events

import retrofit2.http.POST
import retrofit2.http.Headers
import retrofit2.http.Body
import zt.BatchNonBizReqTrackRequest
import zt.NonBizReqTrackResponse

interface EventReportApi {
  @Headers("Accept: application/json")
  @POST("api/events/-/action/report")
  suspend fun report(@Body batchNonBizReqTrackRequest: BatchNonBizReqTrackRequest): NonBizReqTrackResponse
}
