/*
 * Retrofit declaration that fetches driver configs by GET, sending the platform and an optional
 * app version as query parameters.
 */
package app.config4

import retrofit2.http.Query
import retrofit2.http.GET
import retrofit2.Call

interface ConfigApi {
    @GET("api/driver/configs")
    fun fetchConfigs(
        @Query("platform") platform: Int,
        @Query("app_version") appVersion: String?
    ): Call<ConfigsResponse>
}
