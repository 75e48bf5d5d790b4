package api2

import app.network.annotation.e_2
import app.network.annotation.i_2
import app.network.annotation.w_2
import okhttp3.ResponseBody
import ye0.m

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
