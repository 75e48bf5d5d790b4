package api2

import retrofit2.http.GET as e_2
import retrofit2.http.QueryMap as i_2
import retrofit2.http.Url as w_2
import okhttp3.ResponseBody
import io.reactivex.Observable as m

/**
 * Both methods return the raw ResponseBody, leaving parsing to callers.
 */
interface ApiService {

    @e_2
    fun getBody(
        @i_2 params: Map<String, String>,
        @w_2 flag: String
    ): m<ResponseBody>

    @e_2
    fun postBody(
        @i_2 params: Map<String, String>,
        @w_2 flag: String
    ): m<ResponseBody>

}
