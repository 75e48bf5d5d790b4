package upload.model

import app.network.annotation.i_2
import app.network.annotation.n_2
import okhttp3.RequestBody

interface UploadApi {

    /**
     * Both calls use the same relative path "upload"; only the declared response type differs.
     */
    @n_2("upload")
    fun obtainFile(
        @i_2 plainParamsMap: Map<String, String?>,
        @ah0.a body: RequestBody
    ): xg0.d<ObtainFileResponse>

    @n_2("upload")
    fun uploadChunk(
        @i_2 plainParamsMap: Map<String, String?>,
        @ah0.a body: RequestBody
    ): xg0.d<UploadInfo>
}
