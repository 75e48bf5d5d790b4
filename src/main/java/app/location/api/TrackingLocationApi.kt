/*
 * Retrofit interface posting realtime and tracking location bodies to two tracking paths, both
 * parsed as LocationResponse.
 */
package app.location.api

import retrofit2.http.Body
import retrofit2.http.POST
import app.location.model.LocationResponse
import app.location.model.RealtimeLocationRequest
import app.location.model.HistoryLocationRequest2
import retrofit2.Call

interface TrackingLocationApi {


    @POST("/tr/v5/realtime")
    fun postRealtimeLocation(@Body request: RealtimeLocationRequest): Call<LocationResponse>


    @POST("/tr/v5/location")
    fun postTrackingLocation(@Body request: HistoryLocationRequest2): Call<LocationResponse>
}
