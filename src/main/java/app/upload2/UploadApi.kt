package app.upload2

import app.network.annotation.a
import app.network.annotation.i_2
import app.network.annotation.n_2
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
