package app.location.api

import retrofit2.http.Body as a
import retrofit2.http.Headers as j_2
import retrofit2.http.POST as n_2
import com.dalveren.foody.driver.location.business.model.HistoryLocationRequest
import com.dalveren.foody.driver.location.business.model.LocationRequest
import app.location.model.LocationResponse
import retrofit2.Call as d

interface DriverLocationApi {


    /**
     * Current location goes to the v2 path and history to its own path; both ask for JSON and
     * return LocationResponse.
     */
    @j_2("Accept: application/json")
    @n_2("/api/driver/v2/location")
    fun postLocation(@a request: LocationRequest): d<LocationResponse>

    @j_2("Accept: application/json")
    @n_2("/api/driver/location/history")
    fun postHistoryLocation(@a request: HistoryLocationRequest): d<LocationResponse>
}
