package app.network9

import retrofit2.http.GET as e_2
import retrofit2.http.Url as w_2
import okhttp3.ResponseBody
import retrofit2.Response as r_2

interface FileService {

    /**
     * Returns the raw ResponseBody, which the caller must consume and close.
     */
    @e_2
    suspend fun downloadFile(@w_2 url: String): r_2<ResponseBody>
}
