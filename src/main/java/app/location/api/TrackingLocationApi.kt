package app.location.api

import retrofit2.http.Body as a
import retrofit2.http.POST as n_2
import app.location.model.LocationResponse
import app.location.model.RealtimeLocationRequest
import app.location.model.HistoryLocationRequest2
import retrofit2.Call as d

/**
 * These calls send no Accept header, unlike DriverLocationApi; both use the v5 paths.
 */
interface TrackingLocationApi {


    @n_2("/tr/v5/realtime")
    fun postRealtimeLocation(@a request: RealtimeLocationRequest): d<LocationResponse>


    @n_2("/tr/v5/location")
    fun postTrackingLocation(@a request: HistoryLocationRequest2): d<LocationResponse>
}
