/*
 * Retrofit call that POSTs a raw request body to /apiup and parses an AdminCDNResponse.
 */
package cdn

import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody
import retrofit2.Call

interface  AdminCdnApi {
    @POST("/apiup")
    fun upload(@Body requestBody: RequestBody) : Call<AdminCDNResponse>
}
