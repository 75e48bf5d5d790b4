/*
 * Retrofit upload endpoint that POSTs a raw body with query parameters. The leading slash resolves
 * the path from the host root.
 */
package app.upload2

import retrofit2.http.Body
import retrofit2.http.QueryMap
import retrofit2.http.POST
import okhttp3.RequestBody
import retrofit2.Call

interface UploadApi {
  @POST("/api/driver/files/-/action/upload")
  fun uploadFile(
    @QueryMap
    fields: Map<String, String>,
    @Body
    file: RequestBody
  ): Call<UploadS3Response>

}
