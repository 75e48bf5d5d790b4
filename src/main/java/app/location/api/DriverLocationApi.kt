package app.location.api

import app.network.annotation.a
import app.network.annotation.j_2
import app.network.annotation.n_2
import com.dalveren.foody.driver.location.business.model.HistoryLocationRequest
import com.dalveren.foody.driver.location.business.model.LocationRequest
import app.location.model.LocationResponse
import xg0.d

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
