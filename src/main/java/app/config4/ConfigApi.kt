package app.config4

import app.network.annotation.EncodedPartName
import app.network.annotation.MethodPath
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
