package upload.model

import retrofit2.http.QueryMap as i_2
import retrofit2.http.POST as n_2
import okhttp3.RequestBody

interface UploadApi {

    /**
     * Both calls use the same relative path "upload"; only the declared response type differs.
     */
    @n_2("upload")
    fun obtainFile(
        @i_2 plainParamsMap: Map<String, String?>,
        @retrofit2.http.Body body: RequestBody
    ): retrofit2.Call<ObtainFileResponse>

    @n_2("upload")
    fun uploadChunk(
        @i_2 plainParamsMap: Map<String, String?>,
        @retrofit2.http.Body body: RequestBody
    ): retrofit2.Call<UploadInfo>
}
