/*
 * Retrofit endpoint that posts a device description as JSON to register it. The returned Call
 * still has to be executed or enqueued.
 */
package login

import com.google.gson.JsonObject
import app.login.model.ApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface DeviceApi {
    @Headers("Accept: application/json")
    @POST("api/driver/devices")
    fun registerDevice(@Body device: JsonObject): Call<ApiResponse>
}
