package app.upload2

import retrofit2.http.Body as a
import retrofit2.http.QueryMap as i_2
import retrofit2.http.POST as n_2
import okhttp3.RequestBody
import retrofit2.Call

interface UploadApi {
  /**
   * Returns a Call, so nothing is sent until it is executed or enqueued.
   */
  @n_2("/api/driver/files/-/action/upload")
  fun uploadFile(
    @i_2
    fields: Map<String, String>,
    @a
    file: RequestBody
  ): Call<UploadS3Response>

}
