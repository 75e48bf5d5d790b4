/*
 * Both methods send a GET request to the URL passed as flag, adding params as query parameters,
 * and emit the raw response body.
 */
package api2

import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url
import okhttp3.ResponseBody
import io.reactivex.Observable

interface ApiService {

    @GET
    fun getBody(
        @QueryMap params: Map<String, String>,
        @Url flag: String
    ): Observable<ResponseBody>

    @GET
    fun postBody(
        @QueryMap params: Map<String, String>,
        @Url flag: String
    ): Observable<ResponseBody>

}
