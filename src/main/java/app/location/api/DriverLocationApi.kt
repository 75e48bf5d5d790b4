/*
 * Retrofit interface for posting the driver's location to two driver API paths; each call returns
 * an unexecuted Call.
 */
package app.location.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import com.dalveren.foody.driver.location.business.model.HistoryLocationRequest
import com.dalveren.foody.driver.location.business.model.LocationRequest
import app.location.model.LocationResponse
import retrofit2.Call

interface DriverLocationApi {


    /**
     * Asks the server for a JSON reply, which is parsed into LocationResponse.
     */
    @Headers("Accept: application/json")
    @POST("/api/driver/v2/location")
    fun postLocation(@Body request: LocationRequest): Call<LocationResponse>

    @Headers("Accept: application/json")
    @POST("/api/driver/location/history")
    fun postHistoryLocation(@Body request: HistoryLocationRequest): Call<LocationResponse>
}
