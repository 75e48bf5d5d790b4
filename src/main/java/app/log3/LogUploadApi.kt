package app.log3

import retrofit2.http.Body as a
import retrofit2.http.QueryMap as i_2
import retrofit2.http.POST as n_2
import app.model.BaseNetworkResult
import okhttp3.RequestBody
import retrofit2.Call as d

internal interface LogUploadApi {

    /**
     * Query params and body are supplied per call; the wrapped result may be null.
     */
    @n_2("api/log/upload.json")
    fun uploadLog(@i_2 queryParams: Map<String, String>, @a body: RequestBody): d<BaseNetworkResult?>
}
