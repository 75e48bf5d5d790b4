/*
 * GETs a caller-given URL and returns the raw response body.
 */
package app.network9

import retrofit2.http.GET
import retrofit2.http.Url
import okhttp3.ResponseBody
import retrofit2.Response

interface FileService {

    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>
}
