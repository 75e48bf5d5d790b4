package app.config4

import retrofit2.http.Query as EncodedPartName
import retrofit2.http.GET as MethodPath
import retrofit2.Call as Call2

interface ConfigApi {
    /**
     * appVersion is nullable while platform must always be provided.
     */
    @MethodPath("api/driver/configs")
    fun fetchConfigs(
        @EncodedPartName("platform") platform: Int,
        @EncodedPartName("app_version") appVersion: String?
    ): Call2<ConfigsResponse>
}
