/*
 * Internal Retrofit endpoint that posts a log body to api/log/upload.json with caller-supplied
 * query parameters.
 */
package app.log3

import retrofit2.http.Body
import retrofit2.http.QueryMap
import retrofit2.http.POST
import app.model.BaseNetworkResult
import okhttp3.RequestBody
import retrofit2.Call

internal interface LogUploadApi {

    @POST("api/log/upload.json")
    fun uploadLog(@QueryMap queryParams: Map<String, String>, @Body body: RequestBody): Call<BaseNetworkResult?>
}
