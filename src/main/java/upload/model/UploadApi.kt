package upload.model

import retrofit2.http.QueryMap
import retrofit2.http.POST
import okhttp3.RequestBody

/**
 * Both calls post to the same relative "upload" path with query parameters and a raw body. They
 * differ only in reply type: ObtainFileResponse or UploadInfo. Each returns a Call that the caller
 * must execute or enqueue.
 */
interface UploadApi {

    @POST("upload")
    fun obtainFile(
        @QueryMap plainParamsMap: Map<String, String?>,
        @retrofit2.http.Body body: RequestBody
    ): retrofit2.Call<ObtainFileResponse>

    @POST("upload")
    fun uploadChunk(
        @QueryMap plainParamsMap: Map<String, String?>,
        @retrofit2.http.Body body: RequestBody
    ): retrofit2.Call<UploadInfo>
}
